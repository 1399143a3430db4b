/*
 * Pairs a drawable resource id with the text label shown for that picture in the guessing game
 * lists.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.guessinggame

class DataImage {
    var imageId: Int
    var txt: String

    constructor(imageId: Int, txt: String) {
        this.imageId = imageId
        this.txt = txt
    }
}

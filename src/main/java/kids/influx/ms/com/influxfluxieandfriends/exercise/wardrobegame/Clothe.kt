/*
 * Holds four mutable strings for one clothing item; it is not a data class, so instances compare
 * by identity rather than by their fields.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.wardrobegame

class Clothe ( var imageURL : String = "", var imageWardrobeURL : String = "", var itemTag:String = "",var audio:String = "")

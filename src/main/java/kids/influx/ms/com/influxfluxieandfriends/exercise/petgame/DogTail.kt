/*
 * Holds three mutable tail strings; as a data class, two instances are equal when all three
 * strings match.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame

data class DogTail(var tail_contour_menu:String = "",
                    var tail_contour:String = "",
                    var tail_blank:String = "")

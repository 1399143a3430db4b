/*
 * Holds a collar's contour and blank strings and its color list, all empty by default.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame

import java.util.ArrayList

data class DogCollar(var collar_contour_menu: String = "",
                     var collar_contour: String = "",
                     var collar_blank: String = "",
                     var collar_colors: ArrayList<String> = arrayListOf())

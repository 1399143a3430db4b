/*
 * Holds a dog body's strings in contour, blank and fur groups, with color lists for blank and fur.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame

import java.util.ArrayList

/**
 * Every field has an empty default, so DogBody() needs no arguments.
 */
data class DogBody(var body_contour_menu: String = "",
                   var body_contour: String = "",
                   var body_blank_menu: String = "",
                   var body_blank: String = "",
                   var body_blank_colors: ArrayList<String> = arrayListOf(),
                   var body_fur_menu: String = "",
                   var body_fur: String = "",
                   var body_fur_colors: ArrayList<String> = arrayListOf())

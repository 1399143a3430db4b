/*
 * Holds the dog's clean and dirt strings in a mutable data class, with a separate menu string for
 * each state.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame

data class DogState(var state_clean_menu:String = "",
                    var state_clean:String = "",
                    var state_dirt_menu:String = "",
                    var state_dirt:String = ""
)

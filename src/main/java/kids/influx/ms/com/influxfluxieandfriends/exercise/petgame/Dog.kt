/*
 * Groups one dog's body with lists of tail, collar and state parts, plus an index.
 */
package kids.influx.ms.com.influxfluxieandfriends.exercise.petgame

import java.util.ArrayList

/**
 * copy() is shallow, so copies share these lists.
 */
data class Dog(var body: DogBody = DogBody(),
               var tail: ArrayList<DogTail> = arrayListOf(),
               var collar: ArrayList<DogCollar> = arrayListOf(),
               var state: ArrayList<DogState> = arrayListOf(),
               var index: Int = 0)

/*
 * Turns a JSON response of lessons into Exercise objects and stores each exercise's typed content
 * in the database along the way. Each entry under data holds a lessonReferenceCode and an
 * exercises array. Every exercise is mapped with Gson and tagged with its lesson code. For slide
 * share, flash card and memory game types, the nested content object is also mapped, tagged with
 * the exercise code and title, and inserted through its DAO. The exercises themselves are only
 * returned, not inserted here.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.util.Log

import com.google.gson.Gson

import kids.influx.ms.com.influxfluxieandfriends.general.AppDatabase
import kids.influx.ms.com.influxfluxieandfriends.general.SingletonApplication

import org.json.JSONObject

class ExerciseManager {

    companion object {

        // Parses the exercises of each lesson and stores their slide share, flash card or memory game content
        @JvmStatic
        fun loadJson(str:String): MutableList<Exercise>{
            val elements = JSONObject(str).optJSONArray("data")
            val result = mutableListOf<Exercise>()

            for (index in 0 until elements.length()){
                val el = (elements[index]) as JSONObject
                val lessonCode = el["lessonReferenceCode"].toString()
                Log.w("DEBUG", "CODIGo:$lessonCode" + el.getBoolean("published"))

                val exercises = el.optJSONArray("exercises")

                for (i in 0 until exercises.length()){
                    Log.w("DEBUG", "ex:$i")
                    val ex = (exercises[i]) as JSONObject
                    val exerciseCode = ex["referenceCode"].toString()
                    val title = ex["title"].toString()

                    // Mapping the whole exercise object fills the Exercise fields by name;
                    // setLesson then overwrites lessonReferenceCode with the parent lesson's code.
                    val exercise = Gson().fromJson(ex.toString(), Exercise::class.java)
                    exercise.setLesson(lessonCode)

                    // Guessing, wardrobe, pet and unknown types match no branch, so no content is
                    // stored for them, but the exercise is still added to the result.
                    when (exercise.exerciseType){
                        TYPE_SLIDESHARE -> {
                            val content = ex["slideShare"] as JSONObject
                            val sse = Gson().fromJson(content.toString(), ExSlideShare::class.java)
                            // The exercise code and title replace the content's own values, which
                            // links the stored row to its exercise for lookups by
                            // exercise_referenceCode.
                            sse.setExercise(exerciseCode)
                            sse.title = title
                            AppDatabase.getAppDatabase(SingletonApplication.mainContext).exSlideShareDao().insert(sse)
                        }

                        TYPE_CARDS -> {
                            val content = ex["flashCard"] as JSONObject
                            val fc = Gson().fromJson(content.toString(), ExFlashCard::class.java)
                            fc.setExercise(exerciseCode)
                            fc.title = title
                            AppDatabase.getAppDatabase(SingletonApplication.mainContext).exFlashCardDao().insert(fc)
                        }

                        TYPE_MEMORY -> {
                            val content = ex["memoryGame"] as JSONObject
                            val mg = Gson().fromJson(content.toString(), ExMemoryGame::class.java)
                            mg.setExercise(exerciseCode)
                            mg.title = title
                            AppDatabase.getAppDatabase(SingletonApplication.mainContext).exMemoryGameDao().insert(mg)
                        }

                    }

                    result.add(exercise)
                }
            }

            return result
        }

    }
}

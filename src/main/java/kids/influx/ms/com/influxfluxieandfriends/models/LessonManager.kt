/*
 * Turns a JSON text whose "data" array holds lesson objects into a list of Lesson rows, each
 * stamped with the given book code.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import com.google.gson.Gson
import org.json.JSONObject

class LessonManager {
    companion object {
        @JvmStatic
        fun loadJson(str: String, bookCode: String): List<Lesson> {
            val jsonObject = JSONObject(str)
            val lessonArray = jsonObject.optJSONArray("data")
            // creating the list of lessons to return
            val listLessons = arrayListOf<Lesson>()
            // Each element is turned back into a string and parsed by Gson, which matches JSON
            // keys to Kotlin property names such as referenceCode, not to the Room column names.
            // For example, three items give indexes 0 to 2.
            for (index in 0..(lessonArray.length() - 1)) {
                val jsonValue = lessonArray.get(index).toString()
                val lesson = Gson().fromJson(jsonValue, Lesson::class.java)
                // This overwrites any book code Gson read.
                lesson.bookReferenceCode = bookCode
                listLessons.add(lesson)
            }

            return listLessons
        }
    }
}

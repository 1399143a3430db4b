/*
 * Turns a JSON response into Book objects by handing each element of its data array to Gson.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONObject

class BookManager{

    companion object {
        // Parses the "data" array of the given JSON into books
        @JvmStatic
        fun loadJson(str: String): List<Book> {
            val jsonObject = JSONObject(str)
            val array: JSONArray = jsonObject.optJSONArray("data")
            val list = mutableListOf<Book>()
            // For an empty array the range 0..-1 is empty, so an empty list is returned.
            for (i in 0..(array.length()-1)) {
                val book: Book = Gson().fromJson(array.get(i).toString(), Book::class.java)
                list.add(book)
            }
            return list
        }
    }


}

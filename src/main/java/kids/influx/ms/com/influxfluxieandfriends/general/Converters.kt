/*
 * Converts lists of SrcImage and Tip to JSON strings and back with Gson, so each list can be
 * stored as a single string.
 */
package kids.influx.ms.com.influxfluxieandfriends.general

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kids.influx.ms.com.influxfluxieandfriends.models.SrcImage
import kids.influx.ms.com.influxfluxieandfriends.models.Tip

class Converters {
    companion object {
        @JvmStatic fun stringToImages(json: String): List<SrcImage> {
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the generic element type at run time. Without
            // it, Gson would not know to build SrcImage objects for the elements.
            val type = object : TypeToken<List<SrcImage>>() {}.type
            return gson.fromJson(json, type)
        }

        @JvmStatic fun imagesToString(list: List<SrcImage>): String {
            val gson = Gson()
            val type = object : TypeToken<List<SrcImage>>() {}.type
            return gson.toJson(list, type)
        }

        @JvmStatic fun stringToTips(json: String): List<Tip> {
            val gson = Gson()
            val type = object : TypeToken<List<Tip>>() {}.type
            return gson.fromJson(json, type)
        }

        /**
         * The tip functions use the same pattern as the image pair, so a list written by
         * tipsToString reads back through stringToTips.
         */
        @JvmStatic fun tipsToString(list: List<Tip>): String {
            val gson = Gson()
            val type = object : TypeToken<List<Tip>>() {}.type
            return gson.toJson(list, type)
        }
    }
}

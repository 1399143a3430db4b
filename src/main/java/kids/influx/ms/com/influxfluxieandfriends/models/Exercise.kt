/*
 * Declares the type codes that exerciseType is matched against, and the Room entity for one
 * exercise, which points to its lesson through lessonReferenceCode.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

const val TYPE_CARDS = "FLASH_CARD"
const val TYPE_MEMORY = "MEMORY_GAME"
const val TYPE_GUESSING = "GUESSING_GAME"
const val TYPE_SLIDESHARE = "SLIDE_SHARE"
const val TYPE_WARDOBRE = "WARDROBE_GAME"
const val TYPE_PET = "PET_GAME"

@Entity
data class Exercise (
    @PrimaryKey var referenceCode:String = "",
    var lessonReferenceCode:String = "",
    var title: String? ="",
    var exerciseType: String? ="",
    var duration: Int = 0,
    var sort: Int = 0,
    var audio: String? ="",
    var createdAt: String? ="",
    var deletedAt: String? = ""
){
    /**
     * No-argument constructor with the same defaults as the primary one; Gson uses it when
     * deserializing, so fields absent from the JSON keep these values.
     */
    constructor() :
            this("",
                "",
                "",
                "",
                0,
                0,
                 "",
                "",
                "")

    fun setLesson(str:String) {
        lessonReferenceCode = str
    }
}

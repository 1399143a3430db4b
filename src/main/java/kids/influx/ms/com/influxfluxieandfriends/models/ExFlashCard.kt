/*
 * Room row for one flash-card exercise, linked to its exercise by exercise_referenceCode and
 * carrying lists of SrcImage and Tip.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class ExFlashCard (
    @PrimaryKey var referenceCode: String = "",
    var exercise_referenceCode: String = "",
    var active : Boolean?,
    var title : String? = "",
    var createdAt: String? = "",
    var deletedAt: String? = "",
    var  images: List<SrcImage>? = null,
    var tips: List<Tip>? = null
) {
    /**
     * Sets the link that ExFlashCardDao.getAllFromExercise filters on.
     */
    fun setExercise(str: String) {
        this.exercise_referenceCode = str
    }
}

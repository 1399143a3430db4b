/*
 * Room entity for the slide share content of one exercise. It is keyed by referenceCode and linked
 * to its exercise through exercise_referenceCode. Because images and tips are @Ignore, they are
 * kept only in memory.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

@Entity
data class ExSlideShare (
    @PrimaryKey var referenceCode:String = "",
    var exercise_referenceCode:String = "",
    var active: Boolean?,
    var title: String? ="",
    var createdAt: String? ="",
    var deletedAt: String? ="",

    @Ignore
    var images: List<SrcImage>? = null,
    @Ignore
    var tips: List<Tip>? = null

){
    fun setExercise(str:String) {
        exercise_referenceCode = str
    }
}

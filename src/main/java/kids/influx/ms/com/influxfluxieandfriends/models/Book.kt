/*
 * Room row for one book, keyed by referenceCode.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity
data class Book (
    @PrimaryKey var referenceCode: String = "",
    var active : Boolean?,
    var publishedAt: String? = "",
    var name : String? = "",
    var image : String? = "",
    var createdAt: String? = "",
    var deletedAt: String? = "",
    var lessonsQuantity: Int = 0
)

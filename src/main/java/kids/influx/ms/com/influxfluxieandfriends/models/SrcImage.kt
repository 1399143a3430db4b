/*
 * Room table row for an image, keyed by reference_code alone, with a nullable url and orientation
 * string.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

@Entity(primaryKeys = ["reference_code"]
)
data class SrcImage(
    @ColumnInfo(name = "reference_code") var referenceCode: String = "",
    @ColumnInfo(name = "url") var url: String? = "",
    @ColumnInfo(name = "orientation") var orientation: String? = ""
)

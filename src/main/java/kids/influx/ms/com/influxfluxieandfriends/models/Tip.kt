/*
 * Room table row holding a tip's nullable text, keyed by its reference_code.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

@Entity(primaryKeys = ["reference_code"]
)
data class Tip(
    @ColumnInfo(name = "reference_code") var referenceCode: String = "",
    @ColumnInfo(name = "text") var text: String? = ""
)

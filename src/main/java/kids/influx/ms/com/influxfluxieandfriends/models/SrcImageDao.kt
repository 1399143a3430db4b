/*
 * Room access for the SrcImage table, which reads all rows or inserts them. Both inserts use
 * ABORT, so a reference_code that is already stored makes the insert fail.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface SrcImageDao {
    @Query("SELECT * FROM SrcImage")
    fun getAll(): List<SrcImage>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(srcImage: SrcImage)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(srcImages: List<SrcImage>)

}

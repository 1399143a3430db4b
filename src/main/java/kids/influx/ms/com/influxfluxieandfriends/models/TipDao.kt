/*
 * Room access for the Tip table, which reads every tip and inserts one or a list. With ABORT, any
 * reference_code that is already stored fails the insert.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface TipDao {
    @Query("SELECT * FROM Tip")
    fun getAll(): List<Tip>

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(tip: Tip)

    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insertAll(tips: List<Tip>)

}

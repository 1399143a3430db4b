/*
 * Room access to stored slide shares: it reads all rows, or those of one exercise, both sorted by
 * title, and it inserts one row or many.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface ExSlideShareDao {
    @Query("SELECT * FROM ExSlideShare ORDER BY title")
    fun getAll(): List<ExSlideShare>

    @Query("SELECT * FROM ExSlideShare WHERE exercise_referenceCode =:referenceCode ORDER BY title")
    fun getAllFromExercise(referenceCode: String): List<ExSlideShare>

    /**
     * REPLACE overwrites any row with the same referenceCode, so loading the same data again
     * updates rows instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(exSlideShares: List<ExSlideShare>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exSlideShare: ExSlideShare)

}

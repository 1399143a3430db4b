/*
 * Room queries for memory games: getAll returns only active rows, while getAllFromExercise returns
 * every row of one exercise, active or not.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

@Dao
interface ExMemoryGameDao {
    @Query("SELECT * FROM ExMemoryGame where active = 1")
    fun getAll(): List<ExMemoryGame>

    @Query("SELECT * FROM ExMemoryGame WHERE exercise_referenceCode = :referenceCode")
    fun getAllFromExercise(referenceCode: String): List<ExMemoryGame>

    @Insert(onConflict = REPLACE)
    fun insert(exMemoryGame: ExMemoryGame)

    /**
     * REPLACE overwrites any stored game with the same referenceCode instead of failing.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(exMemoryGame: List<ExMemoryGame>)
}

/*
 * Room queries for flash cards: getAll returns only active ones, while getAllFromExercise returns
 * every card of one exercise regardless of active.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

@Dao
interface ExFlashCardDao {
    @Query("SELECT * FROM ExFlashCard where active = 1")
    fun getAll(): List<ExFlashCard>

    @Query("SELECT * FROM ExFlashCard WHERE exercise_referenceCode = :referenceCode")
    fun getAllFromExercise(referenceCode: String): List<ExFlashCard>

    @Insert(onConflict = REPLACE)
    fun insert(exFlashCard: ExFlashCard)

    /**
     * Replaces rows sharing a referenceCode, so inserting the same cards again does not fail on
     * duplicates.
     */
    @Insert(onConflict = REPLACE)
    fun insertAll(exFlashCards: List<ExFlashCard>)
}

/*
 * Room queries over stored exercises: all rows, one row by primary key, or the rows of one lesson,
 * plus inserts that replace rows sharing a referenceCode.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface ExerciseDao {
    @Query("SELECT * FROM Exercise ORDER BY title")
    fun getAll(): List<Exercise>

    /**
     * Returns null when no row has that code.
     */
    @Query("SELECT * FROM Exercise WHERE referenceCode = :referenceCode")
    fun getFromReferenceCode(referenceCode: String): Exercise?

    @Query("SELECT * FROM Exercise WHERE lessonReferenceCode =:referenceCode ORDER BY sort")
    fun getAllFromLesson(referenceCode: String): List<Exercise>

    /**
     * Uses the same lesson filter as getAllFromLesson but sorts by title instead of sort.
     */
    @Query("SELECT * FROM Exercise WHERE lessonReferenceCode =:referenceCode ORDER BY title")
    fun getAllFromCode(referenceCode: String): List<Exercise>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(exercise: List<Exercise>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(exercise: Exercise)
}

/*
 * Room data-access interface for the Lesson table: it reads all lessons, lessons by code or by
 * book, inserts one or many, and counts rows.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
interface LessonDao {
    @Query("SELECT * FROM Lesson")
    fun getAll(): List<Lesson>

    /**
     * This matches on reference_code alone, so rows from several books can match, yet only one
     * Lesson is returned.
     */
    @Query("SELECT * FROM Lesson WHERE reference_code = :referenceCode")
    fun getFromReferenceCode(referenceCode: String): Lesson

    @Query("SELECT * FROM Lesson WHERE book_reference_code = :referenceCode")
    fun getAllFromBook(referenceCode: String): List<Lesson>

    /**
     * ABORT makes inserting an already stored (reference_code, book_reference_code) pair fail,
     * unlike insertAll.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(lesson: Lesson)

    /**
     * REPLACE overwrites stored lessons, so a second sync replaces them instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(lessons: List<Lesson>)

    @Query("SELECT COUNT(*) FROM Lesson")
    fun count(): Int
}

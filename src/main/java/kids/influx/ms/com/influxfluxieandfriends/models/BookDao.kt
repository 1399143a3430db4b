/*
 * Room queries over the Book table: reads and the bulk delete touch only active rows, while
 * inserts overwrite any row with the same referenceCode.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy.REPLACE
import android.arch.persistence.room.Query

@Dao
interface BookDao{
    @Query("SELECT * FROM Book where active = 1")
    fun getAll(): List<Book>

    @Query("SELECT * FROM Book WHERE referenceCode = :referenceCode LIMIT 1")
    fun getFromReferenceCode(referenceCode: String): Book?

    @Query("DELETE FROM Book where active = 1")
    fun deleteAll()

    /**
     * Returns the number of rows changed, 0 when no book has that referenceCode.
     */
    @Query("UPDATE Book set lessonsQuantity = :quantity WHERE referenceCode = :referenceCode")
    fun updateQuantityForBook(quantity: Int, referenceCode: String): Int

    @Delete
    fun delete(book: Book)

    @Delete
    fun deleteAll(books: List<Book>)

    /**
     * REPLACE swaps out an existing row with the same primary key instead of failing.
     */
    @Insert(onConflict = REPLACE)
    fun insert(book: Book)

    @Insert(onConflict = REPLACE)
    fun insertAll(books: List<Book>)
}

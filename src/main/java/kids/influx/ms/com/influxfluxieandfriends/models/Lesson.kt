/*
 * Room table row for one lesson of a book, holding its name, number and timestamp strings, keyed
 * by the pair of its own code and its book's code.
 */
package kids.influx.ms.com.influxfluxieandfriends.models

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity

/**
 * The same reference_code may repeat across books, but each pair is stored once, so a repeated
 * pair hits the DAO's conflict strategy.
 */
@Entity(primaryKeys = ["reference_code","book_reference_code"]
)
data class Lesson(

    @ColumnInfo(name = "reference_code") var referenceCode: String = "",
    @ColumnInfo(name = "book_reference_code") var bookReferenceCode: String = "",
    @ColumnInfo(name = "name") var name: String? = "",
    @ColumnInfo(name = "number") var number: Int = 0,
    @ColumnInfo(name = "created_at") var createdAt: String? = "",
    @ColumnInfo(name = "deleted_at") var deletedAt: String? = ""
)

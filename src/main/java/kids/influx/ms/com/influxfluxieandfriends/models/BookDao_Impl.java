/*
 * Reads and writes Book rows through Room. Each write opens its own transaction on the shared
 * RoomDatabase and commits only if every step before setTransactionSuccessful completes. The two
 * statements that take no entity are pooled SharedSQLiteStatements, acquired before and released
 * after each call. Reads turn rows into Books through one cursor converter. getFromReferenceCode
 * finds a book by its code whatever its active flag. deleteAll() without arguments removes only
 * active books, while deleteAll(list) removes the given books by reference code.
 */
package kids.influx.ms.com.influxfluxieandfriends.models;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the book table. Inserts replace on key conflict; the lists read only
 * active books.
 */
@SuppressWarnings("unchecked")
public final class BookDao_Impl implements BookDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBook;

  /**
   * Deletes by reference_code alone; the other fields of the passed Book play no part.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBook;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  private final SharedSQLiteStatement __preparedStmtOfUpdateQuantityForBook;

  public BookDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBook = new EntityInsertionAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the 1-based bind indices below.
        return "INSERT OR REPLACE INTO `book`(`reference_code`,`active`,`publishedAt`,`name`,`image`,`created_at`,`deleted_at`,`lessons_quantity`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        // A null code binds NULL; under OR REPLACE a NULL key does not clash with stored rows.
        if (value.getReferenceCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceCode());
        }
        final Integer _tmp;
        // true is stored as 1, false as 0, and a null flag stays NULL.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        if (value.getPublishedAt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublishedAt());
        }
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getCreatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDeletedAt());
        }
        stmt.bindLong(8, value.getLessonsQuantity());
      }
    };
    this.__deletionAdapterOfBook = new EntityDeletionOrUpdateAdapter<Book>(__db) {
      @Override
      public String createQuery() {
        // Matches on the key alone, so a Book whose code is not stored deletes nothing and raises
        // no error.
        return "DELETE FROM `book` WHERE `reference_code` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Book value) {
        if (value.getReferenceCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceCode());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only rows whose flag is 1; rows with 0 or NULL in active stay.
        final String _query = "DELETE FROM book WHERE active = 1";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateQuantityForBook = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The quantity takes index 1 and the code takes index 2, the order updateQuantityForBook
        // binds them in.
        final String _query = "UPDATE book SET lessons_quantity = ? WHERE reference_code = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(Book book) {
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped, so endTransaction rolls the
      // write back.
      __insertionAdapterOfBook.insert(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Book> books) {
    // The whole list commits in one transaction, so one failing row rolls back all of them.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBook.insert(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Book book) {
    __db.beginTransaction();
    try {
      // The count of deleted rows that handle returns is dropped here.
      __deletionAdapterOfBook.handle(book);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll(List<Book> books) {
    __db.beginTransaction();
    try {
      // All the deletes share one transaction, so they commit together or not at all.
      __deletionAdapterOfBook.handleMultiple(books);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The statement is acquired before the transaction starts and released only after it ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement goes back to its pool even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public int updateQuantityForBook(int quantity, String referenceCode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateQuantityForBook.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, quantity);
      _argIndex = 2;
      if (referenceCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, referenceCode);
      }
      // The result is the number of changed rows, for example 0 when no book has the code. A null
      // code also gives 0, because = NULL never matches.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      // Returning from inside try still runs finally; since success was marked, endTransaction
      // commits.
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateQuantityForBook.release(_stmt);
    }
  }

  @Override
  public List<Book> getAll() {
    final String _sql = "SELECT * FROM book WHERE active = 1";
    // A query with no arguments; release() in finally returns it to Room's pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // The cursor's count only sizes the list, so the list never has to grow.
      final List<Book> _result = new ArrayList<Book>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsBook(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Book getFromReferenceCode(String referenceCode) {
    // Returns null when no book has that code.
    final String _sql = "SELECT * FROM book WHERE reference_code = ? LIMIT 1";
    // LIMIT 1 yields at most one row, even if codes repeat.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (referenceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Book _result;
      // moveToFirst is false on an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsBook(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Builds one Book from the cursor's current row; a column the query did not select reads as
   * null (or 0 for the lesson count).
   */
  private Book __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsBook(Cursor cursor) {
    // Indices are looked up for each row, because the converter runs once per row.
    final int _indexReferenceCode = cursor.getColumnIndex("reference_code");
    final int _indexActive = cursor.getColumnIndex("active");
    final int _indexPublishedAt = cursor.getColumnIndex("publishedAt");
    final int _indexName = cursor.getColumnIndex("name");
    final int _indexImage = cursor.getColumnIndex("image");
    final int _indexCreatedAt = cursor.getColumnIndex("created_at");
    final int _indexDeletedAt = cursor.getColumnIndex("deleted_at");
    final int _indexLessonsQuantity = cursor.getColumnIndex("lessons_quantity");
    final String _tmp = _indexReferenceCode == -1 ? null : cursor.getString(_indexReferenceCode);
    final Boolean _tmp_1;
    // Checking isNull first keeps a NULL flag as null, since getInt would read it as 0 and so as
    // false.
    if (_indexActive == -1 || cursor.isNull(_indexActive)) {
      _tmp_1 = null;
    } else {
      // Any non-zero value reads as true; for example, 2 gives true.
      _tmp_1 = cursor.getInt(_indexActive) != 0;
    }
    final String _tmp_2 = _indexPublishedAt == -1 ? null : cursor.getString(_indexPublishedAt);
    final String _tmp_3 = _indexName == -1 ? null : cursor.getString(_indexName);
    final String _tmp_4 = _indexImage == -1 ? null : cursor.getString(_indexImage);
    final String _tmp_5 = _indexCreatedAt == -1 ? null : cursor.getString(_indexCreatedAt);
    final String _tmp_6 = _indexDeletedAt == -1 ? null : cursor.getString(_indexDeletedAt);
    final int _tmp_7 = _indexLessonsQuantity == -1 ? 0 : cursor.getInt(_indexLessonsQuantity);
    // The arguments follow the column order of the insert statement.
    return new Book(_tmp, _tmp_1, _tmp_2, _tmp_3, _tmp_4, _tmp_5, _tmp_6, _tmp_7);
  }
}

/*
 * Reads and writes Lesson rows through Room. Writes go through one of two insert adapters that
 * share bindLesson and differ only in their conflict clause, and each call runs in its own
 * transaction. Every list read goes through __query, which turns the rows into Lessons.
 * getFromReferenceCode takes the first element of such a list, and count reads one aggregate
 * value.
 */
package kids.influx.ms.com.influxfluxieandfriends.models;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room data access for the lesson table. A single insert aborts on a stored key; a list replaces
 * the stored rows.
 */
@SuppressWarnings("unchecked")
public final class LessonDao_Impl implements LessonDao {
  private final RoomDatabase __db;

  /**
   * Used by insert(): with OR ABORT, a clash on a unique key throws, and the transaction rolls
   * back.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLesson;

  /**
   * Used by insertAll(): with OR REPLACE, the clashing row is deleted and the new one stored.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLesson_1;

  public LessonDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLesson = new EntityInsertionAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `lesson`(`reference_code`,`book_reference_code`,`name`,`number`,`created_at`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        // Both statements list the same six columns in the same order, so one binder serves both.
        bindLesson(stmt, value);
      }
    };
    this.__insertionAdapterOfLesson_1 = new EntityInsertionAdapter<Lesson>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `lesson`(`reference_code`,`book_reference_code`,`name`,`number`,`created_at`,`deleted_at`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Lesson value) {
        bindLesson(stmt, value);
      }
    };
  }

  /**
   * Binds the columns in the order of both insert statements.
   */
  private static void bindLesson(SupportSQLiteStatement stmt, Lesson value) {
    // Indices 1 to 6 follow the column list in the two insert statements.
    if (value.getReferenceCode() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getReferenceCode());
    }
    if (value.getBookReferenceCode() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getBookReferenceCode());
    }
    if (value.getName() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getName());
    }
    // The lesson number is bound as an integer without a null check.
    stmt.bindLong(4, value.getNumber());
    if (value.getCreatedAt() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getCreatedAt());
    }
    if (value.getDeletedAt() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getDeletedAt());
    }
  }

  @Override
  public void insert(Lesson lesson) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfLesson.insert(lesson);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Lesson> lessons) {
    // The whole list commits in one transaction.
    __db.beginTransaction();
    try {
      // Uses the replacing adapter, so sending the same lessons again overwrites them instead of
      // failing.
      __insertionAdapterOfLesson_1.insert(lessons);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Lesson> getAll() {
    // Returns every lesson, whether deleted_at is set or not.
    final String _sql = "SELECT * FROM lesson";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __query(_statement);
  }

  @Override
  public List<Lesson> getAllFromBook(String referenceCode) {
    final String _sql = "SELECT * FROM lesson WHERE book_reference_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null code matches no row, since = NULL is never true, so the result is empty.
    if (referenceCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceCode);
    }
    return __query(_statement);
  }

  @Override
  public Lesson getFromReferenceCode(String referenceCode) {
    // The first matching row, or null when none matches.
    final String _sql = "SELECT * FROM lesson WHERE reference_code = ?";
    // There is no LIMIT, so every match is read before the first one is taken. If codes repeat,
    // the query does not fix which one comes first.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (referenceCode == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, referenceCode);
    }
    final List<Lesson> _result = __query(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) FROM lesson";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) always yields one row; the 0 applies only if the cursor has no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the query and builds one Lesson per row; the cursor and the pooled statement are released
   * even when conversion throws.
   */
  private List<Lesson> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up once, before the loop. __query expects all six columns in the
      // result, and every caller selects *.
      final int _indexReferenceCode = _cursor.getColumnIndex("reference_code");
      final int _indexBookReferenceCode = _cursor.getColumnIndex("book_reference_code");
      final int _indexName = _cursor.getColumnIndex("name");
      final int _indexNumber = _cursor.getColumnIndex("number");
      final int _indexCreatedAt = _cursor.getColumnIndex("created_at");
      final int _indexDeletedAt = _cursor.getColumnIndex("deleted_at");
      final List<Lesson> _result = new ArrayList<Lesson>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // getInt reads a NULL number as 0, and getString returns null for a NULL text column.
        _result.add(new Lesson(_cursor.getString(_indexReferenceCode), _cursor.getString(_indexBookReferenceCode),
            _cursor.getString(_indexName), _cursor.getInt(_indexNumber), _cursor.getString(_indexCreatedAt),
            _cursor.getString(_indexDeletedAt)));
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally holds even when building a
      // Lesson throws.
      _cursor.close();
      _statement.release();
    }
  }
}

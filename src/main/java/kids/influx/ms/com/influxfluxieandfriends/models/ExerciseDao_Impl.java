/*
 * Stores and reads exercise rows in the exercise table through the RoomDatabase passed to the
 * constructor. The constructor builds an insertion adapter that maps an Exercise onto nine
 * positional parameters, binding duration and sort as numbers and the other fields as nullable
 * strings. insert and insertAll run it in a transaction. Four queries return lists or a single
 * row. The lesson and reference-code lookups skip rows whose deleted_at is set, while getAll
 * returns all rows. Each row is rebuilt by the private converter, which fills a new Exercise
 * through setters rather than through a constructor.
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
 * State is the database and one insertion adapter, both fixed at construction.
 */
@SuppressWarnings("unchecked")
public final class ExerciseDao_Impl implements ExerciseDao {
  private final RoomDatabase __db;

  /**
   * Shared by insert and insertAll; the INSERT column list and the bind indexes in bind must
   * change together.
   */
  private final EntityInsertionAdapter __insertionAdapterOfExercise;

  public ExerciseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExercise = new EntityInsertionAdapter<Exercise>(__db) {
      @Override
      public String createQuery() {
        // Nine columns and nine parameters; OR REPLACE means a row that conflicts on a unique or
        // primary-key constraint is deleted and replaced by the one being written.
        return "INSERT OR REPLACE INTO `exercise`(`reference_code`,`lesson_reference_code`,`title`,`exercise_type`,`duration`,`sort`,`audio`,`created_at`,`deleted_at`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exercise value) {
        // A null string field binds SQL NULL because bindString needs a non-null value; the
        // indexes are 1-based.
        if (value.getReferenceCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceCode());
        }
        if (value.getLessonReferenceCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLessonReferenceCode());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getExerciseType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExerciseType());
        }
        // Duration and sort have no null branch; they are always bound as integers.
        stmt.bindLong(5, value.getDuration());
        stmt.bindLong(6, value.getSort());
        if (value.getAudio() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAudio());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCreatedAt());
        }
        if (value.getDeletedAt() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDeletedAt());
        }
      }
    };
  }

  @Override
  public void insert(Exercise exercise) {
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExercise.insert(exercise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Exercise> exercise) {
    __db.beginTransaction();
    try {
      // All elements go in under one transaction, so an exception on any of them rolls back the
      // whole list.
      __insertionAdapterOfExercise.insert(exercise);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Exercise> getAll() {
    // Returns every row, including soft-deleted ones, ordered by title.
    final String _sql = "SELECT * FROM exercise ORDER BY title";
    // Uses no bind arguments; the pooled statement is handed back by release in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Sizes the list to the row count so appending never grows it.
      final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exercise _item;
        _item = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExercise(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement is released; neither is used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Exercise> getAllFromLesson(String referenceCode) {
    // Uses the same filter as getAllFromCode but orders by the sort column instead of title;
    // SQLite gives rows with equal sort values in no fixed order.
    final String _sql = "SELECT * FROM exercise WHERE lesson_reference_code == ? AND deleted_at IS NULL ORDER BY sort";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code binds NULL, which no row matches with ==, so the list comes back empty.
    if (referenceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exercise _item;
        _item = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExercise(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Exercise> getAllFromCode(String referenceCode) {
    // The lesson's live exercises, ordered by title. The result is empty when the lesson code is
    // absent or null.
    final String _sql = "SELECT * FROM exercise WHERE lesson_reference_code == ? AND deleted_at IS NULL ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (referenceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Exercise _item;
        _item = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExercise(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Exercise getFromReferenceCode(String referenceCode) {
    // A soft-deleted exercise counts as absent here, so it yields null just as an unknown code
    // does; LIMIT 1 means at most one row is read.
    final String _sql = "SELECT * FROM exercise WHERE reference_code == ? AND deleted_at IS NULL LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (referenceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Exercise _result;
      // moveToFirst is false on an empty cursor, so the method returns null, and callers must
      // handle that.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExercise(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private Exercise __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExercise(
      Cursor cursor) {
    // Starts from the no-argument constructor and sets only the columns that are present; a field
    // whose column is missing keeps whatever that constructor gave it.
    final Exercise entity = new Exercise();
    final int _indexReferenceCode = cursor.getColumnIndex("reference_code");
    final int _indexLessonReferenceCode = cursor.getColumnIndex("lesson_reference_code");
    final int _indexTitle = cursor.getColumnIndex("title");
    final int _indexExerciseType = cursor.getColumnIndex("exercise_type");
    final int _indexDuration = cursor.getColumnIndex("duration");
    final int _indexSort = cursor.getColumnIndex("sort");
    final int _indexAudio = cursor.getColumnIndex("audio");
    final int _indexCreatedAt = cursor.getColumnIndex("created_at");
    final int _indexDeletedAt = cursor.getColumnIndex("deleted_at");
    if (_indexReferenceCode != -1) {
      final String _tmp;
      _tmp = cursor.getString(_indexReferenceCode);
      entity.setReferenceCode(_tmp);
    }
    if (_indexLessonReferenceCode != -1) {
      final String _tmp_1;
      _tmp_1 = cursor.getString(_indexLessonReferenceCode);
      entity.setLessonReferenceCode(_tmp_1);
    }
    if (_indexTitle != -1) {
      final String _tmp_2;
      _tmp_2 = cursor.getString(_indexTitle);
      entity.setTitle(_tmp_2);
    }
    if (_indexExerciseType != -1) {
      final String _tmp_3;
      _tmp_3 = cursor.getString(_indexExerciseType);
      entity.setExerciseType(_tmp_3);
    }
    if (_indexDuration != -1) {
      final int _tmp_4;
      // Unlike the string columns, no NULL check is made here, so whatever getInt yields for a
      // stored NULL becomes the duration.
      _tmp_4 = cursor.getInt(_indexDuration);
      entity.setDuration(_tmp_4);
    }
    if (_indexSort != -1) {
      final int _tmp_5;
      _tmp_5 = cursor.getInt(_indexSort);
      entity.setSort(_tmp_5);
    }
    if (_indexAudio != -1) {
      final String _tmp_6;
      _tmp_6 = cursor.getString(_indexAudio);
      entity.setAudio(_tmp_6);
    }
    if (_indexCreatedAt != -1) {
      final String _tmp_7;
      _tmp_7 = cursor.getString(_indexCreatedAt);
      entity.setCreatedAt(_tmp_7);
    }
    // deleted_at is copied as stored; a non-null value marks a row that the lesson and
    // reference-code lookups leave out.
    if (_indexDeletedAt != -1) {
      final String _tmp_8;
      _tmp_8 = cursor.getString(_indexDeletedAt);
      entity.setDeletedAt(_tmp_8);
    }
    return entity;
  }
}

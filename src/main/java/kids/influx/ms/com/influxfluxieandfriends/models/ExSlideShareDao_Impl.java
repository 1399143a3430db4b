/*
 * Stores and reads slide-share rows in the ex_slideshare table through the RoomDatabase passed to
 * the constructor. The constructor builds an insertion adapter that binds an ExSlideShare to eight
 * positional parameters, converting the Boolean active flag to 1, 0 or NULL and the image and tip
 * lists to strings through Converters. insert and insertAll wrap that adapter in a transaction.
 * The two queries return rows ordered by title and filter neither on active nor on deleted_at.
 * Each row is rebuilt by the private converter, and every cursor and pooled statement is closed or
 * released in a finally block.
 */
package kids.influx.ms.com.influxfluxieandfriends.models;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import kids.influx.ms.com.influxfluxieandfriends.general.Converters;

/**
 * Holds only the database and the insertion adapter, both assigned once in the constructor.
 */
@SuppressWarnings("unchecked")
public final class ExSlideShareDao_Impl implements ExSlideShareDao {
  private final RoomDatabase __db;

  /**
   * One adapter serves both insert methods; its column list and its bind indexes must stay in
   * step.
   */
  private final EntityInsertionAdapter __insertionAdapterOfExSlideShare;

  public ExSlideShareDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExSlideShare = new EntityInsertionAdapter<ExSlideShare>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any existing row that conflicts on a unique or primary-key constraint
        // and stores this one, so inserting the same slide share again updates it.
        return "INSERT OR REPLACE INTO `ex_slideshare`(`reference_code`,`exercise_reference_code`,`active`,`title`,`created_at`,`deleted_at`,`images`,`tips`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExSlideShare value) {
        // Indexes are 1-based and follow the column list in createQuery; a null field binds SQL
        // NULL, since bindString needs a non-null string.
        if (value.getReferenceCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceCode());
        }
        if (value.getExercise_referenceCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExercise_referenceCode());
        }
        final Integer _tmp;
        // true is stored as 1, false as 0 and null as NULL, which the converter below maps back to
        // the same Boolean.
        _tmp = value.getActive() == null ? null : (value.getActive() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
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
        final String _tmp_1;
        // The image list goes into one text column as whatever Converters returns; a null result
        // is stored as NULL.
        _tmp_1 = Converters.imagesToString(value.getImages());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_1);
        }
        final String _tmp_2;
        // The tip list is handled the same way as the images, in column 8.
        _tmp_2 = Converters.tipsToString(value.getTips());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_2);
        }
      }
    };
  }

  @Override
  public void insert(ExSlideShare exSlideShare) {
    // If the adapter throws, setTransactionSuccessful never runs, and endTransaction in finally
    // rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfExSlideShare.insert(exSlideShare);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<ExSlideShare> exSlideShares) {
    __db.beginTransaction();
    try {
      // Every element is inserted inside the same transaction, so a failure part way through
      // leaves none of the batch stored.
      __insertionAdapterOfExSlideShare.insert(exSlideShares);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<ExSlideShare> getAll() {
    // Returns every row, including rows whose deleted_at is set, ordered by title.
    final String _sql = "SELECT * FROM ex_slideshare ORDER BY title";
    // Acquires a pooled statement with no arguments; release in finally hands it back to Room's
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Pre-sizes the list to the cursor's row count.
      final List<ExSlideShare> _result = new ArrayList<ExSlideShare>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExSlideShare _item;
        _item = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExSlideShare(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor, then releases the statement; neither may be used afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ExSlideShare> getAllFromExercise(String referenceCode) {
    // Matches only on the exercise code, with no active or deleted_at filter, and orders by title;
    // a null code matches nothing because NULL == NULL is not true in SQL.
    final String _sql = "SELECT * FROM ex_slideshare WHERE exercise_reference_code == ? ORDER BY title";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (referenceCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, referenceCode);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<ExSlideShare> _result = new ArrayList<ExSlideShare>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ExSlideShare _item;
        _item = __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExSlideShare(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private ExSlideShare __entityCursorConverter_kidsInfluxMsComInfluxfluxieandfriendsModelsExSlideShare(
      Cursor cursor) {
    // getColumnIndex returns -1 for a column the result set lacks, and each read below checks for
    // that.
    final int _indexReferenceCode = cursor.getColumnIndex("reference_code");
    final int _indexExerciseReferenceCode = cursor.getColumnIndex("exercise_reference_code");
    final int _indexActive = cursor.getColumnIndex("active");
    final int _indexTitle = cursor.getColumnIndex("title");
    final int _indexCreatedAt = cursor.getColumnIndex("created_at");
    final int _indexDeletedAt = cursor.getColumnIndex("deleted_at");
    final int _indexImages = cursor.getColumnIndex("images");
    final int _indexTips = cursor.getColumnIndex("tips");
    // Missing columns are passed to the constructor as null
    final String _tmp = _indexReferenceCode == -1 ? null : cursor.getString(_indexReferenceCode);
    final String _tmp_1 = _indexExerciseReferenceCode == -1 ? null : cursor.getString(_indexExerciseReferenceCode);
    final Boolean _tmp_2;
    if (_indexActive == -1) {
      _tmp_2 = null;
    } else {
      final Integer _tmp_3;
      // Tests for NULL first so that a stored NULL stays a null Boolean rather than going through
      // getInt.
      if (cursor.isNull(_indexActive)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getInt(_indexActive);
      }
      // Any non-zero value gives true; for example, 1 gives true and 0 gives false.
      _tmp_2 = _tmp_3 == null ? null : (_tmp_3 != 0);
    }
    final String _tmp_4 = _indexTitle == -1 ? null : cursor.getString(_indexTitle);
    final String _tmp_5 = _indexCreatedAt == -1 ? null : cursor.getString(_indexCreatedAt);
    final String _tmp_6 = _indexDeletedAt == -1 ? null : cursor.getString(_indexDeletedAt);
    // Converters turns the stored strings back into the image and tip lists.
    final List<SrcImage> _tmp_7 = _indexImages == -1 ? null : Converters.stringToImages(cursor.getString(_indexImages));
    final List<Tip> _tmp_8 = _indexTips == -1 ? null : Converters.stringToTips(cursor.getString(_indexTips));
    // The arguments follow the ExSlideShare constructor's order; _tmp_3 was only an intermediate,
    // so it is not passed.
    return new ExSlideShare(_tmp, _tmp_1, _tmp_2, _tmp_4, _tmp_5, _tmp_6, _tmp_7, _tmp_8);
  }
}

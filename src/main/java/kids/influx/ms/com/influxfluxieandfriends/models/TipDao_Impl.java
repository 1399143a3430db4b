/*
 * Stores tips as rows of the text table, holding their reference code and text, and reads them all
 * back. Each insert runs in its own transaction. getAll maps every row to a Tip through columns
 * found by name.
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
 * Room data access for tips, stored in the text table. Inserts abort on a stored reference code.
 */
@SuppressWarnings("unchecked")
public final class TipDao_Impl implements TipDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTip;

  public TipDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTip = new EntityInsertionAdapter<Tip>(__db) {
      @Override
      public String createQuery() {
        // With OR ABORT, a reference code that is already stored makes the insert throw instead of
        // overwriting the row.
        return "INSERT OR ABORT INTO `text`(`reference_code`,`text`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tip value) {
        // Index 1 is the reference code and index 2 the text, matching the column list.
        if (value.getReferenceCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getReferenceCode());
        }
        if (value.getText() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getText());
        }
      }
    };
  }

  @Override
  public void insert(Tip tip) {
    __db.beginTransaction();
    try {
      // A clash throws before setTransactionSuccessful, so nothing is written.
      __insertionAdapterOfTip.insert(tip);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<Tip> tips) {
    // One clashing tip rolls back the whole list.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTip.insert(tips);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Tip> getAll() {
    // Reads the whole table with no filter, in an order the query does not fix.
    final String _sql = "SELECT * FROM text";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Both columns come from SELECT *, so neither index is -1 here.
      final int _indexReferenceCode = _cursor.getColumnIndex("reference_code");
      final int _indexText = _cursor.getColumnIndex("text");
      final List<Tip> _result = new ArrayList<Tip>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        _result.add(new Tip(_cursor.getString(_indexReferenceCode), _cursor.getString(_indexText)));
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed even if building a Tip throws.
      _cursor.close();
      _statement.release();
    }
  }
}

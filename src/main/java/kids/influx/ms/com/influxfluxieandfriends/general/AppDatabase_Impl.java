/*
 * Room database implementation over seven tables (lesson, book, ex_slideshare, ex_flashcard,
 * ex_memorygame, exercise, text) at schema version 5. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates the tables on a fresh file, drops them for a destructive rebuild, checks
 * each table's shape after a migration, and on every open stores the database and starts the
 * invalidation tracker. createInvalidationTracker names the same seven tables so observers hear of
 * writes to them. clearAllTables empties all seven in one transaction. Each DAO getter builds its
 * implementation lazily, passing this database, and all seven getters share the instance lock.
 */
package kids.influx.ms.com.influxfluxieandfriends.general;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import kids.influx.ms.com.influxfluxieandfriends.models.BookDao;
import kids.influx.ms.com.influxfluxieandfriends.models.BookDao_Impl;
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCardDao;
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCardDao_Impl;
import kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGameDao;
import kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGameDao_Impl;
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShareDao;
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShareDao_Impl;
import kids.influx.ms.com.influxfluxieandfriends.models.ExerciseDao;
import kids.influx.ms.com.influxfluxieandfriends.models.ExerciseDao_Impl;
import kids.influx.ms.com.influxfluxieandfriends.models.LessonDao;
import kids.influx.ms.com.influxfluxieandfriends.models.LessonDao_Impl;
import kids.influx.ms.com.influxfluxieandfriends.models.TipDao;
import kids.influx.ms.com.influxfluxieandfriends.models.TipDao_Impl;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so that a DAO written inside the synchronized block of its getter is seen fully built
   * by threads reading it on the unlocked fast path; the same holds for the six fields below.
   */
  private volatile BookDao _bookDao;

  private volatile LessonDao _lessonDao;

  private volatile ExSlideShareDao _exSlideShareDao;

  private volatile ExerciseDao _exerciseDao;

  private volatile TipDao _tipDao;

  private volatile ExFlashCardDao _exFlashCardDao;

  private volatile ExMemoryGameDao _exMemoryGameDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 given to the delegate is the schema version Room compares with the file's version to
    // decide on migration. The two strings after the delegate are the identity hash and a legacy
    // hash, which RoomOpenHelper checks against the value in room_master_table, so a schema change
    // without a version change fails on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run on a file that already holds the table. Every table keys on
        // a single TEXT reference_code. Parent links such as book_reference_code are plain NOT
        // NULL columns with no foreign key, so SQLite does not check that the referenced row
        // exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `lesson` (`reference_code` TEXT NOT NULL, `book_reference_code` TEXT NOT NULL, `name` TEXT, `number` INTEGER NOT NULL, `created_at` TEXT, `deleted_at` TEXT, PRIMARY KEY(`reference_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `book` (`reference_code` TEXT NOT NULL, `active` INTEGER, `publishedAt` TEXT, `name` TEXT, `image` TEXT, `created_at` TEXT, `deleted_at` TEXT, `lessons_quantity` INTEGER NOT NULL, PRIMARY KEY(`reference_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ex_slideshare` (`reference_code` TEXT NOT NULL, `exercise_reference_code` TEXT NOT NULL, `active` INTEGER, `title` TEXT, `created_at` TEXT, `deleted_at` TEXT, `images` TEXT, `tips` TEXT, PRIMARY KEY(`reference_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ex_flashcard` (`reference_code` TEXT NOT NULL, `exercise_reference_code` TEXT NOT NULL, `active` INTEGER, `title` TEXT, `created_at` TEXT, `deleted_at` TEXT, `images` TEXT, `tips` TEXT, PRIMARY KEY(`reference_code`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ex_memorygame` (`reference_code` TEXT NOT NULL, `exercise_reference_code` TEXT NOT NULL, `active` INTEGER, `title` TEXT, `created_at` TEXT, `deleted_at` TEXT, `images` TEXT, `tips` TEXT, PRIMARY KEY(`reference_code`))");
        // exercise keeps duration and sort as NOT NULL integers, so every row needs both, while
        // exercise_type and audio may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `exercise` (`reference_code` TEXT NOT NULL, `lesson_reference_code` TEXT NOT NULL, `title` TEXT, `exercise_type` TEXT, `duration` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `audio` TEXT, `created_at` TEXT, `deleted_at` TEXT, PRIMARY KEY(`reference_code`))");
        // The text table holds the rows of the Tip entity, as the check in validateMigration
        // names; its only data column is text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `text` (`reference_code` TEXT NOT NULL, `text` TEXT, PRIMARY KEY(`reference_code`))");
        // room_master_table keeps one row under a fixed id, and INSERT OR REPLACE overwrites that
        // row rather than adding a second. The hash written must match the identity hash passed to
        // RoomOpenHelper, or the next open reports a changed schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"9a63c5dfd9304f3e797b88334f61b4f1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Each table is dropped with IF EXISTS so a partly built file does not fail; since no
        // table declares foreign keys, the order is free. createAllTables must run after this to
        // rebuild them.
        _db.execSQL("DROP TABLE IF EXISTS `lesson`");
        _db.execSQL("DROP TABLE IF EXISTS `book`");
        _db.execSQL("DROP TABLE IF EXISTS `ex_slideshare`");
        _db.execSQL("DROP TABLE IF EXISTS `ex_flashcard`");
        _db.execSQL("DROP TABLE IF EXISTS `ex_memorygame`");
        _db.execSQL("DROP TABLE IF EXISTS `exercise`");
        _db.execSQL("DROP TABLE IF EXISTS `text`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder registered no callback, so the loop is guarded.
        // Callbacks run in registration order and see the tables already created.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised and before user callbacks run, so
        // both work against the open connection. Without internalInitInvalidationTracker,
        // observers of the seven tables would get no change events.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column gives the name, the declared type, whether the column is NOT NULL,
        // and its primary-key position, where 1 is the first key column and 0 means not part of
        // the key. Here reference_code is the lone key, and these entries must mirror the CREATE
        // TABLE text exactly.
        final HashMap<String, TableInfo.Column> _columnsLesson = new HashMap<String, TableInfo.Column>(6);
        _columnsLesson.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsLesson.put("book_reference_code", new TableInfo.Column("book_reference_code", "TEXT", true, 0));
        _columnsLesson.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsLesson.put("number", new TableInfo.Column("number", "INTEGER", true, 0));
        _columnsLesson.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsLesson.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        // Empty sets mean the table has no foreign keys or indices; equals also compares these, so
        // adding one in createAllTables needs the same addition here.
        final HashSet<TableInfo.ForeignKey> _foreignKeysLesson = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLesson = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLesson = new TableInfo("lesson", _columnsLesson, _foreignKeysLesson, _indicesLesson);
        // TableInfo.read reads the table as it now stands in the file. equals compares columns,
        // foreign keys and indices, and any difference aborts the open with an exception showing
        // both the expected and the found shape. A missing table reads as empty and fails the same
        // way.
        final TableInfo _existingLesson = TableInfo.read(_db, "lesson");
        if (! _infoLesson.equals(_existingLesson)) {
          throw new IllegalStateException("Migration didn't properly handle lesson(kids.influx.ms.com.influxfluxieandfriends.models.Lesson).\n"
                  + " Expected:\n" + _infoLesson + "\n"
                  + " Found:\n" + _existingLesson);
        }
        // book's columns include publishedAt in camel case, unlike the others. Since the
        // comparison is by name, it must be spelled the same here and in createAllTables.
        // lessons_quantity is the only NOT NULL column besides the key.
        final HashMap<String, TableInfo.Column> _columnsBook = new HashMap<String, TableInfo.Column>(8);
        _columnsBook.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsBook.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsBook.put("publishedAt", new TableInfo.Column("publishedAt", "TEXT", false, 0));
        _columnsBook.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsBook.put("image", new TableInfo.Column("image", "TEXT", false, 0));
        _columnsBook.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsBook.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsBook.put("lessons_quantity", new TableInfo.Column("lessons_quantity", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBook = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBook = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBook = new TableInfo("book", _columnsBook, _foreignKeysBook, _indicesBook);
        final TableInfo _existingBook = TableInfo.read(_db, "book");
        if (! _infoBook.equals(_existingBook)) {
          throw new IllegalStateException("Migration didn't properly handle book(kids.influx.ms.com.influxfluxieandfriends.models.Book).\n"
                  + " Expected:\n" + _infoBook + "\n"
                  + " Found:\n" + _existingBook);
        }
        // ex_slideshare, ex_flashcard and ex_memorygame share one column layout:
        // exercise_reference_code is required, and images and tips are nullable TEXT. Each table
        // is checked on its own, so changing one table's layout means editing both its create
        // statement and its block here.
        final HashMap<String, TableInfo.Column> _columnsExSlideshare = new HashMap<String, TableInfo.Column>(8);
        _columnsExSlideshare.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsExSlideshare.put("exercise_reference_code", new TableInfo.Column("exercise_reference_code", "TEXT", true, 0));
        _columnsExSlideshare.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsExSlideshare.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsExSlideshare.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsExSlideshare.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsExSlideshare.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsExSlideshare.put("tips", new TableInfo.Column("tips", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExSlideshare = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExSlideshare = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExSlideshare = new TableInfo("ex_slideshare", _columnsExSlideshare, _foreignKeysExSlideshare, _indicesExSlideshare);
        final TableInfo _existingExSlideshare = TableInfo.read(_db, "ex_slideshare");
        if (! _infoExSlideshare.equals(_existingExSlideshare)) {
          throw new IllegalStateException("Migration didn't properly handle ex_slideshare(kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShare).\n"
                  + " Expected:\n" + _infoExSlideshare + "\n"
                  + " Found:\n" + _existingExSlideshare);
        }
        final HashMap<String, TableInfo.Column> _columnsExFlashcard = new HashMap<String, TableInfo.Column>(8);
        _columnsExFlashcard.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsExFlashcard.put("exercise_reference_code", new TableInfo.Column("exercise_reference_code", "TEXT", true, 0));
        _columnsExFlashcard.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsExFlashcard.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsExFlashcard.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsExFlashcard.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsExFlashcard.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsExFlashcard.put("tips", new TableInfo.Column("tips", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExFlashcard = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExFlashcard = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExFlashcard = new TableInfo("ex_flashcard", _columnsExFlashcard, _foreignKeysExFlashcard, _indicesExFlashcard);
        final TableInfo _existingExFlashcard = TableInfo.read(_db, "ex_flashcard");
        if (! _infoExFlashcard.equals(_existingExFlashcard)) {
          throw new IllegalStateException("Migration didn't properly handle ex_flashcard(kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCard).\n"
                  + " Expected:\n" + _infoExFlashcard + "\n"
                  + " Found:\n" + _existingExFlashcard);
        }
        final HashMap<String, TableInfo.Column> _columnsExMemorygame = new HashMap<String, TableInfo.Column>(8);
        _columnsExMemorygame.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsExMemorygame.put("exercise_reference_code", new TableInfo.Column("exercise_reference_code", "TEXT", true, 0));
        _columnsExMemorygame.put("active", new TableInfo.Column("active", "INTEGER", false, 0));
        _columnsExMemorygame.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsExMemorygame.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsExMemorygame.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        _columnsExMemorygame.put("images", new TableInfo.Column("images", "TEXT", false, 0));
        _columnsExMemorygame.put("tips", new TableInfo.Column("tips", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExMemorygame = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExMemorygame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExMemorygame = new TableInfo("ex_memorygame", _columnsExMemorygame, _foreignKeysExMemorygame, _indicesExMemorygame);
        final TableInfo _existingExMemorygame = TableInfo.read(_db, "ex_memorygame");
        if (! _infoExMemorygame.equals(_existingExMemorygame)) {
          throw new IllegalStateException("Migration didn't properly handle ex_memorygame(kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGame).\n"
                  + " Expected:\n" + _infoExMemorygame + "\n"
                  + " Found:\n" + _existingExMemorygame);
        }
        // exercise has nine columns, hence capacity 9; duration and sort are checked as NOT NULL
        // to match the create statement.
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(9);
        _columnsExercise.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsExercise.put("lesson_reference_code", new TableInfo.Column("lesson_reference_code", "TEXT", true, 0));
        _columnsExercise.put("title", new TableInfo.Column("title", "TEXT", false, 0));
        _columnsExercise.put("exercise_type", new TableInfo.Column("exercise_type", "TEXT", false, 0));
        _columnsExercise.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsExercise.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsExercise.put("audio", new TableInfo.Column("audio", "TEXT", false, 0));
        _columnsExercise.put("created_at", new TableInfo.Column("created_at", "TEXT", false, 0));
        _columnsExercise.put("deleted_at", new TableInfo.Column("deleted_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        final TableInfo _existingExercise = TableInfo.read(_db, "exercise");
        if (! _infoExercise.equals(_existingExercise)) {
          throw new IllegalStateException("Migration didn't properly handle exercise(kids.influx.ms.com.influxfluxieandfriends.models.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        // text has just two columns; a mismatch here is reported under the Tip entity name.
        final HashMap<String, TableInfo.Column> _columnsText = new HashMap<String, TableInfo.Column>(2);
        _columnsText.put("reference_code", new TableInfo.Column("reference_code", "TEXT", true, 1));
        _columnsText.put("text", new TableInfo.Column("text", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysText = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesText = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoText = new TableInfo("text", _columnsText, _foreignKeysText, _indicesText);
        final TableInfo _existingText = TableInfo.read(_db, "text");
        if (! _infoText.equals(_existingText)) {
          throw new IllegalStateException("Migration didn't properly handle text(kids.influx.ms.com.influxfluxieandfriends.models.Tip).\n"
                  + " Expected:\n" + _infoText + "\n"
                  + " Found:\n" + _existingText);
        }
      }
    }, "9a63c5dfd9304f3e797b88334f61b4f1", "60da142c6e301d3494fa96bd96c153f4");
    // The helper's file name comes from the Room configuration; with a null name,
    // SupportSQLiteOpenHelper gives an in-memory database. The callback built above ties schema
    // creation, migration checks and onOpen to this helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory in the configuration picks the concrete SQLite helper. The file is opened only
    // when a database is first requested, so none of the callbacks above run before that.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only writes to the tables listed here reach observers, so a table added to createAllTables
    // must be added here too, or queries on it will not refresh.
    return new InvalidationTracker(this, "lesson","book","ex_slideshare","ex_flashcard","ex_memorygame","exercise","text");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless main-thread queries were allowed, since the
    // deletes and VACUUM can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes run in one transaction, so either every table is emptied or, if a
      // statement throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lesson`");
      _db.execSQL("DELETE FROM `book`");
      _db.execSQL("DELETE FROM `ex_slideshare`");
      _db.execSQL("DELETE FROM `ex_flashcard`");
      _db.execSQL("DELETE FROM `ex_memorygame`");
      _db.execSQL("DELETE FROM `exercise`");
      _db.execSQL("DELETE FROM `text`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally so the transaction is closed on success and on failure. The
      // checkpoint then folds the write-ahead log back into the main file; its cursor is closed at
      // once because only the side effect is wanted.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when the caller has no outer
      // transaction still open. It then rebuilds the file to release the space the deletes freed.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Double-checked lazy creation: the unlocked read returns an existing DAO cheaply. The second
   * null check inside the lock stops two threads that both saw null from building two instances.
   */
  @Override
  public BookDao bookDao() {
    if (_bookDao != null) {
      return _bookDao;
    } else {
      synchronized(this) {
        if(_bookDao == null) {
          _bookDao = new BookDao_Impl(this);
        }
        return _bookDao;
      }
    }
  }

  /**
   * Each remaining getter repeats this pattern on its own field but locks the same object, so
   * while one DAO is being built, the first call to any other getter waits.
   */
  @Override
  public LessonDao lessonDao() {
    if (_lessonDao != null) {
      return _lessonDao;
    } else {
      synchronized(this) {
        if(_lessonDao == null) {
          _lessonDao = new LessonDao_Impl(this);
        }
        return _lessonDao;
      }
    }
  }

  @Override
  public ExSlideShareDao exSlideShareDao() {
    if (_exSlideShareDao != null) {
      return _exSlideShareDao;
    } else {
      synchronized(this) {
        if(_exSlideShareDao == null) {
          _exSlideShareDao = new ExSlideShareDao_Impl(this);
        }
        return _exSlideShareDao;
      }
    }
  }

  @Override
  public ExerciseDao exerciseDao() {
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new ExerciseDao_Impl(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public TipDao tipDao() {
    if (_tipDao != null) {
      return _tipDao;
    } else {
      synchronized(this) {
        if(_tipDao == null) {
          _tipDao = new TipDao_Impl(this);
        }
        return _tipDao;
      }
    }
  }

  @Override
  public ExFlashCardDao exFlashCardDao() {
    if (_exFlashCardDao != null) {
      return _exFlashCardDao;
    } else {
      synchronized(this) {
        if(_exFlashCardDao == null) {
          _exFlashCardDao = new ExFlashCardDao_Impl(this);
        }
        return _exFlashCardDao;
      }
    }
  }

  @Override
  public ExMemoryGameDao exMemoryGameDao() {
    if (_exMemoryGameDao != null) {
      return _exMemoryGameDao;
    } else {
      synchronized(this) {
        if(_exMemoryGameDao == null) {
          _exMemoryGameDao = new ExMemoryGameDao_Impl(this);
        }
        return _exMemoryGameDao;
      }
    }
  }
}

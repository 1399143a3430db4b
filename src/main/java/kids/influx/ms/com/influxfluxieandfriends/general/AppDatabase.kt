/*
 * Gives the app one shared Room database named "faf-database" and a DAO for each model table.
 * Callers use getAppDatabase, which builds the database the first time it is called and then
 * returns the cached object. destroyInstance clears the cache, so the next call builds a fresh
 * database.
 */
package kids.influx.ms.com.influxfluxieandfriends.general

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import kids.influx.ms.com.influxfluxieandfriends.models.BookDao
import kids.influx.ms.com.influxfluxieandfriends.models.ExFlashCardDao
import kids.influx.ms.com.influxfluxieandfriends.models.ExMemoryGameDao
import kids.influx.ms.com.influxfluxieandfriends.models.ExSlideShareDao
import kids.influx.ms.com.influxfluxieandfriends.models.ExerciseDao
import kids.influx.ms.com.influxfluxieandfriends.models.LessonDao
import kids.influx.ms.com.influxfluxieandfriends.models.TipDao

abstract class AppDatabase : RoomDatabase() {

    abstract fun bookDao(): BookDao
    abstract fun exFlashCardDao(): ExFlashCardDao
    abstract fun exMemoryGameDao(): ExMemoryGameDao
    abstract fun exSlideShareDao(): ExSlideShareDao
    abstract fun lessonDao(): LessonDao
    abstract fun tipDao(): TipDao
    abstract fun exerciseDao(): ExerciseDao

    companion object {
        private var INSTANCE: AppDatabase? = null

        @JvmStatic fun getAppDatabase(context: Context): AppDatabase {
            if (INSTANCE == null) {
                // The application context keeps the cached database from holding an activity.
                // Queries may run on the main thread. A schema version change with no migration
                // drops and recreates the tables, which loses all stored rows.
                INSTANCE = Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "faf-database")
                        .allowMainThreadQueries()
                        .fallbackToDestructiveMigration()
                        .build()
            }
            return INSTANCE!!
        }

        @JvmStatic fun destroyInstance() {
            INSTANCE = null
        }
    }
}

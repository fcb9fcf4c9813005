/*
 * Room database over the history and recent tables, handed out as one lazily built process-wide
 * instance that destroyInstance closes and forgets, so the next getInstance builds a fresh one.
 */
package com.talnefen.involtago.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talnefen.involtago.database.dao.HistoryDao
import com.talnefen.involtago.database.dao.RecentDao
import com.talnefen.involtago.database.entity.History
import com.talnefen.involtago.database.entity.Recent

@Database(entities = [History::class, Recent::class], version = 3)
abstract class AppDatabase : RoomDatabase() {

    abstract fun historyDao(): HistoryDao
    abstract fun recentDao(): RecentDao

    companion object {

        /**
         * Volatile so a caller outside the lock sees an instance another thread published.
         */
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getInstance(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                // Checked again inside the lock so two racing callers build only one database; the
                // application context keeps no activity alive.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    AppDatabase::class.java,
                    "database"
                ).build().also { INSTANCE = it }
            }
        }

        fun destroyInstance() {
            if (INSTANCE?.isOpen == true) {
                INSTANCE?.close()
            }

            INSTANCE = null
        }
    }

}

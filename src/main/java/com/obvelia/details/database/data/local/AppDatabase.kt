/*
 * Declares the Room database, which holds only the settings table; its version 1 must equal the
 * number given to RoomOpenHelper.Delegate in AppDatabase_Impl.
 */
package com.obvelia.details.database.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.obvelia.details.database.data.local.dao.SettingsDao
import com.obvelia.details.database.data.local.entities.SettingsEntity

/**
 * The app's own database. Room finds AppDatabase_Impl, written by hand beside this class.
 */
@Database(entities = [SettingsEntity::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {

    abstract fun settingsDao(): SettingsDao

    companion object {
        /**
         * Each call builds a separate database object over the same file. The application context
         * is used so that the database holds no activity alive.
         */
        fun build(context: Context): AppDatabase =
            Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "obvelia.db").build()
    }
}

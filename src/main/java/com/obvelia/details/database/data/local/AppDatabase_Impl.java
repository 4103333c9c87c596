/*
 * Room's runtime side of AppDatabase: RoomOpenHelper creates, opens and checks the settings table,
 * the invalidation tracker watches that table, and settingsDao hands out a single SettingsDao_Impl
 * per database object.
 */
package com.obvelia.details.database.data.local;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvelia.details.database.data.local.dao.SettingsDao;
import com.obvelia.details.database.data.local.dao.SettingsDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What Room's annotation processor would write for AppDatabase: the settings table as
 * SettingsEntity declares it and SettingsDao_Impl's SQL expects it.
 */
public final class AppDatabase_Impl extends AppDatabase {
   private static final String CREATE_SETTINGS =
         "CREATE TABLE IF NOT EXISTS `settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL)";
   /**
    * Room stores this when it creates the file and compares it on every open. It is passed as both
    * the identity hash and the legacy hash, so a file whose stored hash differs fails to open and
    * is not migrated.
    */
   private static final String IDENTITY_HASH = "obvelia-settings-v1";

   private volatile SettingsDao _settingsDao;

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      RoomOpenHelper openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            db.execSQL(CREATE_SETTINGS);
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS `settings`");
         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // Keeps the open connection for Room's own use and sets up the invalidation tracker on
            // it, so that observers hear of later writes.
            mDatabase = db;
            internalInitInvalidationTracker(db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // The table as found must have the columns that SettingsEntity declares.
            TableInfo found = TableInfo.read(db, "settings");
            // Only column names are checked, not their types or constraints. A missing table reads
            // as having no columns, so it fails, and the message holds whatever was found.
            boolean valid = found.columns.keySet().containsAll(Arrays.asList("id", "key", "value"));
            return new RoomOpenHelper.ValidationResult(valid, valid ? null : "settings: " + found);
         }
      }, IDENTITY_HASH, IDENTITY_HASH);
      return config.sqliteOpenHelperFactory.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(openHelper).build());
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // The empty maps mean there are no shadow tables or views; only changes to settings are
      // reported.
      return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "settings");
   }

   @Override
   public void clearAllTables() {
      // Throws when called on the main thread unless the builder allowed main-thread queries.
      assertNotMainThread();
      SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
      try {
         beginTransaction();
         // All rows are deleted in one transaction, so a failure keeps every row; the table itself
         // stays.
         db.execSQL("DELETE FROM `settings`");
         setTransactionSuccessful();
      } finally {
         endTransaction();
      }
   }

   @Override
   protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      return Collections.singletonMap(SettingsDao.class, SettingsDao_Impl.getRequiredConverters());
   }

   @Override
   public SettingsDao settingsDao() {
      // The second check, made under the lock, means two threads racing here still build only one
      // SettingsDao_Impl; volatile makes the finished object visible to the other threads.
      if (_settingsDao == null) {
         synchronized (this) {
            if (_settingsDao == null) {
               _settingsDao = new SettingsDao_Impl(this);
            }
         }
      }
      return _settingsDao;
   }
}

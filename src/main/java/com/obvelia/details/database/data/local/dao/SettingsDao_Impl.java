/*
 * Room data access for the `settings` table, whose rows hold an integer id plus nullable key and
 * value strings. Every public method is suspending: it wraps its work in a Callable and hands
 * that, with the caller's Continuation, to CoroutinesRoom.execute. Writes run in a transaction
 * that commits only after the statement or adapter call returns, so a thrown error rolls the write
 * back. Reads bind a pooled RoomSQLiteQuery, map cursor rows to SettingsEntity and return the
 * query to the pool in a finally block.
 */
package com.obvelia.details.database.data.local.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvelia.details.database.data.local.entities.SettingsEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SettingsDao_Impl implements SettingsDao {
   /**
    * Database whose transactions and statements every method below uses; the adapters and shared
    * statements are all built against it.
    */
   private final RoomDatabase __db;
   /**
    * Binds one entity, or each entity of a list, into the insert-or-replace statement and runs it.
    */
   private final EntityInsertionAdapter<SettingsEntity> __insertionAdapterOfSettingsEntity;
   private final EntityDeletionOrUpdateAdapter<SettingsEntity> __updateAdapterOfSettingsEntity;
   /**
    * Reusable compiled DELETE statements; each call acquires one and must release it, even on
    * failure, so later calls can reuse it.
    */
   private final SharedSQLiteStatement __preparedStmtOfClear;
   private final SharedSQLiteStatement __preparedStmtOfDelete;

   public SettingsDao_Impl(RoomDatabase database) {
      this.__db = database;
      this.__insertionAdapterOfSettingsEntity = new EntityInsertionAdapter<SettingsEntity>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, SettingsEntity entity) {
            // Indexes 1 to 3 follow the column order id, key, value in the query below, and a null
            // key or value binds as SQL NULL.
            statement.bindLong(1, entity.getId());
            if (entity.getKey() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getKey());
            }

            if (entity.getValue() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getValue());
            }

         }

         @Override
         public String createQuery() {
            // nullif turns an id of 0 into NULL, so new SettingsEntity(0, "theme", "dark") is
            // inserted with a NULL id rather than 0; OR REPLACE deletes any row clashing on a
            // unique column before inserting.
            return "INSERT OR REPLACE INTO `settings` (`id`,`key`,`value`) VALUES (nullif(?, 0),?,?)";
         }
      };
      this.__updateAdapterOfSettingsEntity = new EntityDeletionOrUpdateAdapter<SettingsEntity>(database) {
         @Override
         public void bind(SupportSQLiteStatement statement, SettingsEntity entity) {
            statement.bindLong(1, entity.getId());
            if (entity.getKey() == null) {
               statement.bindNull(2);
            } else {
               statement.bindString(2, entity.getKey());
            }

            if (entity.getValue() == null) {
               statement.bindNull(3);
            } else {
               statement.bindString(3, entity.getValue());
            }

            // The fourth parameter fills the WHERE clause with the same id, so the row is found by
            // its own id; an entity whose id matches no row changes nothing.
            statement.bindLong(4, entity.getId());
         }

         @Override
         public String createQuery() {
            // OR REPLACE removes any other row whose unique constraint the new values would break,
            // instead of failing the update.
            return "UPDATE OR REPLACE `settings` SET `id` = ?,`key` = ?,`value` = ? WHERE `id` = ?";
         }
      };
      this.__preparedStmtOfClear = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // No WHERE clause, so every row of the table is removed.
            return "DELETE FROM settings";
         }
      };
      this.__preparedStmtOfDelete = new SharedSQLiteStatement(database) {
         @Override
         public String createQuery() {
            // An SQL comparison with NULL is never true, so delete(null) binds NULL and removes no
            // row.
            return "DELETE FROM settings WHERE `key` = ?";
         }
      };
   }

   @Override
   public Object clear(Continuation<? super Unit> continuation) {
      // The true argument runs the callable in a transaction context; its return value resumes the
      // continuation.
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            // Released in the outer finally so the statement goes back for reuse even when the
            // delete throws.
            SupportSQLiteStatement statement = SettingsDao_Impl.this.__preparedStmtOfClear.acquire();

            try {
               SettingsDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  // Marking success before endTransaction commits the delete; if
                  // executeUpdateDelete throws, this is skipped and endTransaction rolls back.
                  SettingsDao_Impl.this.__db.setTransactionSuccessful();
                  return Unit.INSTANCE;
               } finally {
                  SettingsDao_Impl.this.__db.endTransaction();
               }
            } finally {
               SettingsDao_Impl.this.__preparedStmtOfClear.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public Object delete(String key, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SupportSQLiteStatement statement = SettingsDao_Impl.this.__preparedStmtOfDelete.acquire();
            if (key == null) {
               statement.bindNull(1);
            } else {
               statement.bindString(1, key);
            }

            try {
               SettingsDao_Impl.this.__db.beginTransaction();

               try {
                  statement.executeUpdateDelete();
                  SettingsDao_Impl.this.__db.setTransactionSuccessful();
                  return Unit.INSTANCE;
               } finally {
                  SettingsDao_Impl.this.__db.endTransaction();
               }
            } finally {
               SettingsDao_Impl.this.__preparedStmtOfDelete.release(statement);
            }
         }
      }, continuation);
   }

   @Override
   public Object get(String key, Continuation<? super SettingsEntity> continuation) {
      // The second argument is the number of bind parameters; get(null) binds NULL, which matches
      // no row, so the result is null.
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM settings WHERE `key` = ?", 1);
      if (key == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, key);
      }

      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, signal, new Callable<SettingsEntity>() {
         @Override
         public SettingsEntity call() throws Exception {
            Cursor cursor = DBUtil.query(SettingsDao_Impl.this.__db, statement, false, null);

            SettingsEntity result;
            try {
               // Column indexes are looked up once by name; a missing column throws before any row
               // is read.
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
               int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
               // Only the first row is read: several rows sharing a key yield just one entity, and
               // no match yields null.
               if (cursor.moveToFirst()) {
                  int id = cursor.getInt(idIndex);
                  String entityKey;
                  if (cursor.isNull(keyIndex)) {
                     entityKey = null;
                  } else {
                     entityKey = cursor.getString(keyIndex);
                  }

                  String value;
                  if (cursor.isNull(valueIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(valueIndex);
                  }

                  result = new SettingsEntity(id, entityKey, value);
               } else {
                  result = null;
               }
            } finally {
               // Closing the cursor and releasing the query back to Room's pool happen even if
               // mapping throws; the query must not be used afterwards.
               cursor.close();
               statement.release();
            }

            return result;
         }
      }, continuation);
   }

   @Override
   public Object getAll(Continuation<? super List<SettingsEntity>> continuation) {
      final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM settings", 0);
      CancellationSignal signal = DBUtil.createCancellationSignal();
      return CoroutinesRoom.execute(this.__db, false, signal, new Callable<List<SettingsEntity>>() {
         @Override
         public List<SettingsEntity> call() throws Exception {
            Cursor cursor = DBUtil.query(SettingsDao_Impl.this.__db, statement, false, null);

            List<SettingsEntity> list;
            try {
               int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
               int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
               int valueIndex = CursorUtil.getColumnIndexOrThrow(cursor, "value");
               // Capacity is sized from the row count; an empty table gives an empty list, never
               // null.
               list = new ArrayList<>(cursor.getCount());

               while (cursor.moveToNext()) {
                  int id = cursor.getInt(idIndex);
                  String key;
                  if (cursor.isNull(keyIndex)) {
                     key = null;
                  } else {
                     key = cursor.getString(keyIndex);
                  }

                  String value;
                  if (cursor.isNull(valueIndex)) {
                     value = null;
                  } else {
                     value = cursor.getString(valueIndex);
                  }

                  list.add(new SettingsEntity(id, key, value));
               }
            } finally {
               cursor.close();
               statement.release();
            }

            return list;
         }
      }, continuation);
   }

   @Override
   public Object insert(SettingsEntity setting, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SettingsDao_Impl.this.__db.beginTransaction();

            try {
               SettingsDao_Impl.this.__insertionAdapterOfSettingsEntity.insert(setting);
               SettingsDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SettingsDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object insertAll(List<SettingsEntity> settings, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SettingsDao_Impl.this.__db.beginTransaction();

            try {
               // All entities are inserted in one transaction, so if any insert throws, none of
               // the list is committed; an empty list writes nothing.
               SettingsDao_Impl.this.__insertionAdapterOfSettingsEntity.insert(settings);
               SettingsDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SettingsDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   @Override
   public Object update(SettingsEntity setting, Continuation<? super Unit> continuation) {
      return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
         @Override
         public Unit call() throws Exception {
            SettingsDao_Impl.this.__db.beginTransaction();

            try {
               // Matches the row by the entity's id and overwrites its key and value with the
               // entity's.
               SettingsDao_Impl.this.__updateAdapterOfSettingsEntity.handle(setting);
               SettingsDao_Impl.this.__db.setTransactionSuccessful();
               return Unit.INSTANCE;
            } finally {
               SettingsDao_Impl.this.__db.endTransaction();
            }
         }
      }, continuation);
   }

   /**
    * Empty because every column maps straight to an int or a String without a type converter.
    */
   public static List<Class<?>> getRequiredConverters() {
      return Collections.emptyList();
   }
}

/*
 * Declares Room's suspend operations on the settings table: single and bulk inserts and an update,
 * all replacing on conflict, plus lookup, listing and deletion by the key column or of every row.
 */
package com.obvelia.details.database.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.obvelia.details.database.data.local.entities.SettingsEntity

@Dao
interface SettingsDao {
    /**
     * Conflicts are judged on the id primary key, not on key, so an entity left at the default id
     * 0 gets a new id and inserting an existing key adds a second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(setting: SettingsEntity)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    suspend fun update(setting: SettingsEntity)

    /**
     * The backticks quote the column named key. If several rows share a key, only one of them is
     * returned.
     */
    @Query("SELECT * FROM settings WHERE `key` = :key")
    suspend fun get(key: String): SettingsEntity?

    @Query("SELECT * FROM settings")
    suspend fun getAll(): List<SettingsEntity>

    @Query("DELETE FROM settings WHERE `key` = :key")
    suspend fun delete(key: String)

    @Query("DELETE FROM settings")
    suspend fun clear()

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(settings: List<SettingsEntity>)
}

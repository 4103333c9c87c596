/*
 * Maps one row of the Room table settings: an auto-numbered id plus a string key and value.
 */
package com.obvelia.details.database.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "settings")
data class SettingsEntity(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val key: String,
    val value: String
)

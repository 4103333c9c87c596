/*
 * Exercises the settings DAO on a database from AppDatabase.build, running insert, lookup,
 * replace, update, bulk insert, delete and clear in order inside one runBlocking, so each step
 * sees the state left by the one before.
 */
package com.obvelia.details

import com.obvelia.details.database.data.local.AppDatabase
import com.obvelia.details.database.data.local.entities.SettingsEntity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class SettingsStoreTest : AppTest() {

    @Test
    fun storesReplacesUpdatesAndDeletesSettings() = runBlocking {
        val dao = AppDatabase.build(app).settingsDao()
        dao.insert(SettingsEntity(key = "locked", value = "false"))
        val stored = dao.get("locked")!!
        assertEquals("false", stored.value)
        // An unknown key gives null, not an exception.
        assertNull(dao.get("absent"))

        // Inserting an existing key replaces that row, so getAll still returns one entry.
        dao.insert(stored.copy(value = "true"))
        assertEquals(listOf(stored.copy(value = "true")), dao.getAll())
        dao.update(stored.copy(value = "no"))
        assertEquals("no", dao.get("locked")!!.value)

        dao.insertAll(listOf(SettingsEntity(key = "a", value = "1"), SettingsEntity(key = "b", value = "2")))
        // getAll returns rows in insertion order here, with "locked" first.
        assertEquals(listOf("locked", "a", "b"), dao.getAll().map { it.key })
        dao.delete("a")
        assertEquals(listOf("locked", "b"), dao.getAll().map { it.key })
        dao.clear()
        assertEquals(emptyList<SettingsEntity>(), dao.getAll())
    }
}

/*
 * Drives LockScreen through HomeLockedFragment: the reminder and the three unlock outcomes, the
 * error toast when no code can be fetched, and the intents its buttons start.
 */
package com.obvelia.details

import android.app.admin.DevicePolicyManager
import android.provider.Settings
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.obvelia.app.full.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class LockScreenTest : AppTest() {

    @Test
    fun showsTheRemindersAndUnlocksOnlyWithTheRightCode() {
        serveHome()
        prefs.edit().putBoolean("locked", true).commit()
        val screen = launch(LockScreen::class.java)
        waitFor { screen.findViewById<TextView>(R.id.text_recordatorio).text.toString() == "Paga el lunes" }
        waitFor { prefs.contains("fbUuid") }
        // Routed only once the uid is known, since the path holds it.
        routes["device/unlock/code/" + prefs.getString("fbUuid", null)] = """{"code":"1234"}"""
        val code = screen.findViewById<EditText>(R.id.edit_codigo)
        val unlock = screen.findViewById<Button>(R.id.button_desbloquear)

        unlock.performClick()
        // No waiting here, because an empty code shows its toast before any request is made.
        assertEquals(app.getString(R.string.codigo_vacio), ShadowToast.getTextOfLatestToast())

        code.setText("9999")
        unlock.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.codigo_incorrecto) }
        assertFalse(screen.isFinishing)
        // The default is false, so this passes only if "locked" is still stored as true.
        assertTrue(prefs.getBoolean("locked", false))

        code.setText("1234")
        unlock.performClick()
        waitFor { screen.isFinishing }
        // The default is true, so this passes only if the unlock stored an explicit false.
        assertFalse(prefs.getBoolean("locked", true))
    }

    @Test
    fun unlockSaysSoWhenTheCodeCannotBeFetched() {
        // No routes are set, so the code request gets a 404 and the error toast shows.
        val screen = launch(LockScreen::class.java)
        screen.findViewById<EditText>(R.id.edit_codigo).setText("1234")
        screen.findViewById<Button>(R.id.button_desbloquear).performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.codigo_error) }
        assertFalse(screen.isFinishing)
    }

    @Test
    fun buttonsOpenWifiHelpPaymentAndTheScreenLock() {
        val screen = launch(LockScreen::class.java)
        // Performs the click, then returns the intent that the click started.
        fun click(id: Int) = screen.findViewById<Button>(id).performClick().let { nextStarted() }
        assertEquals(Settings.ACTION_WIFI_SETTINGS, click(R.id.button_wifi).action)
        assertEquals(HelpActivity::class.java.name, click(R.id.button_ayuda).component!!.className)
        assertEquals(PaymentInfo::class.java.name, click(R.id.button_pago).component!!.className)
        // The admin was never activated under Robolectric, so the lock button asks for it instead.
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, click(R.id.button_bloquear).action)
    }
}

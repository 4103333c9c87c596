/*
 * Covers MainActivity's home screen against AppTest's server: what it shows online and then from
 * its cache offline, the red overdue state, opening LockScreen for a stored lock, the empty screen
 * when nothing loads, and the help and pay buttons.
 */
package com.obvelia.details

import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import android.widget.TextView
import com.obvelia.app.full.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import javax.imageio.ImageIO

class HomeTest : AppTest() {

    private fun text(activity: MainActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheCreditOnlineAndThenFromTheCacheOffline() {
        // A 2 by 2 RGB PNG made in memory and served raw, so the logo download has real image
        // bytes to decode.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "png", it) }
        routes["logo.png"] = png.toByteArray()
        serveHome("Al corriente")
        var home = launch(MainActivity::class.java)
        waitFor { text(home, R.id.text_folio_value).isNotEmpty() }
        assertEquals("Tienda Sol", text(home, R.id.text_comercio))
        assertEquals("5 Dias", text(home, R.id.text_dias_restantes))
        assertEquals("2000", text(home, R.id.text_adeudo_value))
        // The label shows the enrollment "E1", not the ANDROID_ID "dev1".
        assertEquals("Device ID: E1", text(home, R.id.text_device_id))
        assertNotNull(prefs.getString("credito", null))
        // Sign-in and the logo download run in the background, so both are waited for here;
        // otherwise the offline launch could find no logo file.
        waitFor { prefs.getString("fbUuid", null) != null && File(app.filesDir, "logo").length() > 0 }

        offline()
        home = launch(MainActivity::class.java)
        // Asserted with no waiting: offline, the values come from the cache that the first launch
        // saved.
        assertEquals("F-100", text(home, R.id.text_folio_value))
        assertEquals("Tienda Sol", text(home, R.id.text_comercio))
        assertEquals("40.0%", text(home, R.id.text_progreso_value))
        assertNotNull(home.findViewById<ImageView>(R.id.image_logo).drawable)
    }

    @Test
    fun overdueCreditPaintsTheDaysSectionRed() {
        serveHome("Vencido")
        val home = launch(MainActivity::class.java)
        waitFor { text(home, R.id.text_estatus_value) == "Vencido" }
        assertEquals("Cuota vencida", text(home, R.id.text_dias_restantes))
        // 0xFFFF0000 is opaque red in ARGB. toInt is needed because the literal is a Long while
        // color is an Int.
        assertEquals(0xFFFF0000.toInt(), (home.findViewById<android.view.View>(R.id.seccion_dias_restantes).background as ColorDrawable).color)
    }

    @Test
    fun storedLockedFlagOpensTheLockScreen() {
        serveHome("Al corriente")
        prefs.edit().putBoolean("locked", true).commit()
        val home = launch(MainActivity::class.java)
        // The started activity is read only after the home screen has loaded.
        waitFor { text(home, R.id.text_folio_value).isNotEmpty() }
        assertEquals(LockScreen::class.java.name, nextStarted().component!!.className)
    }

    @Test
    fun failedCreditRequestOrEmptyCacheLeavesTheScreenEmpty() {
        // No routes are set, so every request gets a 404.
        val home = launch(MainActivity::class.java)
        settle()
        assertEquals("", text(home, R.id.text_folio_value))
        assertNull(prefs.getString("credito", null))

        offline()
        assertEquals("", text(launch(MainActivity::class.java), R.id.text_folio_value))
    }

    @Test
    fun helpAndPayButtonsOpenTheirScreensAndBackIsSwallowed() {
        val home = launch(MainActivity::class.java)
        home.findViewById<ImageView>(R.id.btnHelp).performClick()
        assertEquals(HelpActivity::class.java.name, nextStarted().component!!.className)
        home.findViewById<TextView>(R.id.button_pago).performClick()
        assertEquals(PaymentInfo::class.java.name, nextStarted().component!!.className)
        home.onBackPressedDispatcher.onBackPressed()
        assertFalse(home.isFinishing)
    }
}

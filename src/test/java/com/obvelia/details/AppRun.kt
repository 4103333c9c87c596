/*
 * Not a check of behaviour. start seeds the device ids and launches MainActivity, which makes real
 * network calls. It then pumps the main looper until the home screen fills or time runs out,
 * prints the view tree, and fails only if the folio stayed empty. The server is whatever the base
 * URL property names when the app builds its clients.
 */
package com.obvelia.details

import android.content.Context
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.obvelia.app.full.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app's start here (run.sh, not part of the tests): Robolectric hosts the launcher activity
 * on a device whose ANDROID_ID and "enrolamiento" are the ids that stubs/api/data.json holds,
 * and prints what the home screen shows once it has loaded.
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        // commit writes synchronously, so the value is in place before the activity reads it
        // during creation.
        app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).edit().putString("enrolamiento", "ENR-1001").commit()
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val folio = home.findViewById<TextView>(R.id.text_folio_value)
        val logo = home.findViewById<ImageView>(R.id.image_logo)
        val end = System.currentTimeMillis() + 20000
        // Runs for up to 20000 ms. Each round idles the looper to run posted UI work, then sleeps
        // 20 ms so network threads can progress, which gives about a thousand rounds at most.
        while ((folio.text.isEmpty() || logo.drawable == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        println("Home screen:")
        show(home.findViewById(R.id.fragment_container))
        check(folio.text.isNotEmpty()) { "the home screen did not load from " + System.getProperty("obvelia.api.url") }
    }

    private fun show(view: View) {
        val name = if (view.id == View.NO_ID) "label" else view.resources.getResourceEntryName(view.id)
        // Buttons and EditTexts are TextViews, so they print as text; views that are neither text,
        // image nor group print nothing.
        when (view) {
            is TextView -> println("  $name: ${view.text}")
            is ImageView -> println("  $name: " + if (view.drawable == null) "(no image)" else "image shown")
            is ViewGroup -> (0 until view.childCount).forEach { show(view.getChildAt(it)) }
        }
    }
}

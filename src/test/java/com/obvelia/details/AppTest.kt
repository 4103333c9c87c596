/*
 * Base class for the Robolectric tests. Before each test it seeds the device ids, starts a
 * MockWebServer, points ApiClient at it and records uncaught exceptions; after each test it stops
 * the server. Tests fill routes, launch activities, pump the main looper with waitFor or settle,
 * and read started activities with nextStarted.
 */
package com.obvelia.details

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.os.Looper
import android.provider.Settings
import app.support.ApiClient
import okio.Buffer
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app against a local server that answers each path that starts with a key of routes,
 * and 404 for the rest. The device is "dev1", enrolled as "E1".
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()
    val prefs: SharedPreferences get() = app.getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
    /**
     * Values are sent either as byte arrays, raw, or as their text in UTF-8. Insertion order
     * decides which key wins when several are prefixes of one path.
     */
    val routes = mutableMapOf<String, Any>()
    private val server = MockWebServer()
    val baseUrl get() = server.url("/").toString()
    private var crash: Throwable? = null

    @Before
    fun startServer() {
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "dev1")
        prefs.edit().putString("enrolamiento", "E1").commit()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                routes.entries.find { request.path!!.startsWith("/" + it.key) }
                    ?.let { (_, body) -> MockResponse().setBody(Buffer().apply { if (body is ByteArray) write(body) else writeUtf8("$body") }) }
                    ?: MockResponse().setResponseCode(404)
        }
        server.start()
        // Set before any test builds an ApiClient, since each ApiClient reads the property when it
        // is made.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, baseUrl)
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
    }

    /** Also fails the test when the app crashed on the main thread. */
    @After
    fun stopServer() {
        server.shutdown()
        crash?.let { throw it }
    }

    /**
     * The fixture credit for enrollment "E1". HomeTest reads back the folio, the balance,
     * proximo_bloqueo_dias (shown as "5 Dias") and progreso (shown as "40.0%").
     */
    private fun credito(estatus: String) = """{"id":1,"folio":"F-100","marca":"Moto","modelo":"G20",
        "credito":"3000","plazos":"12","enganche":"500","abonado":"1000","balance":"2000","enrolamiento":"E1",
        "fecha":"2024-01-01","vencimiento":"2025-01-01","proximo_bloqueo":"2024-06-01",
        "proximo_bloqueo_recordatorio":"x","proximo_bloqueo_dias":5,"progreso":40.0,
        "recordatorio":"Paga el lunes","estatus":"$estatus"}"""

    /** Home's replies, as the app caches them on its first start online. */
    fun serveHome(estatus: String = "Al corriente") {
        routes["credito/E1"] = credito(estatus)
        // The path holds the enrollment and then the device id. The logo value points back at this
        // server, so a test must also route "logo.png" for the image to load.
        routes["configuracion/E1/dev1/"] = """[{"key":"name","value":"Tienda Sol"},{"key":"logo","value":"${baseUrl}logo.png"}]"""
    }

    /**
     * With no active network info, Utilities.isNetworkAvailable returns false on the next launch.
     */
    fun offline() = shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)

    /**
     * setup takes the activity through create, start and resume and makes it visible, so its views
     * exist on return.
     */
    fun <T : Activity> launch(type: Class<T>): T = Robolectric.buildActivity(type).setup().get()

    /** Runs the main looper until condition holds, for at most five seconds. */
    fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            // Throws IllegalStateException "timed out" once 5000 ms pass. The condition is checked
            // before each round, so one that already holds returns at once.
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets replies that should not come, or should change nothing, arrive. */
    fun settle() {
        // Thirty rounds of at least 10 ms each, so about 300 ms or more in all.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
    }

    /**
     * Each call takes the next recorded started intent off Robolectric's list, or returns null
     * when none is left.
     */
    fun nextStarted() = shadowOf(app).nextStartedActivity
}

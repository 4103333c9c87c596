/*
 * Checks the Retrofit interfaces against AppTest's server, and checks through package queries that
 * the manifest declares the notification listener and the device admin.
 */
package com.obvelia.details

import android.app.admin.DeviceAdminReceiver
import android.content.Intent
import android.service.notification.NotificationListenerService
import app.support.ApiClient
import com.obvelia.details.extra.services.listeners.NotificationListener
import com.obvelia.details.interfaces.DeviceInterface
import com.obvelia.details.interfaces.UnlockCodeInterface
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException

class ApiTest : AppTest() {

    @Test
    fun deviceAndUnlockCallsReadTheirReplies() = runBlocking {
        // Routes match by path prefix, so these two keys stay apart only because neither is a
        // prefix of the other's path.
        routes["device/code/dev1"] = """{"code":"E1"}"""
        routes["device/dev1"] = """{"id":7,"marca":"Moto","imei":"0123","imei2":"0456","modelo":"G20"}"""
        routes["device/unlock/code/u1"] = """{"code":"1234"}"""
        // Made after @Before has set the base URL property, so it talks to the test server.
        val retrofit = ApiClient().retrofit
        val device = retrofit.create(DeviceInterface::class.java)
        assertEquals("0123", device.getData("dev1").imei)
        assertEquals("E1", device.getEnrollCode("dev1").code)
        assertEquals("1234", retrofit.create(UnlockCodeInterface::class.java).getData("u1").code)
        // Nothing is routed for "other", so the server answers 404 and the suspend call throws
        // HttpException.
        val unknown = runCatching { device.getData("other") }.exceptionOrNull() as HttpException
        assertEquals(404, unknown.code())
    }

    @Test
    fun manifestRegistersTheNotificationListenerAndTheDeviceAdmin() {
        val pm = app.packageManager
        // single fails the test if the package declares no match or more than one.
        val listener = pm.queryIntentServices(Intent(NotificationListenerService.SERVICE_INTERFACE).setPackage(app.packageName), 0)
        assertEquals(NotificationListener::class.java.name, listener.single().serviceInfo.name)
        val admin = pm.queryBroadcastReceivers(Intent(DeviceAdminReceiver.ACTION_DEVICE_ADMIN_ENABLED).setPackage(app.packageName), 0)
        assertEquals(DeviceAdminManager.AdminReceiver::class.java.name, admin.single().activityInfo.name)
    }
}

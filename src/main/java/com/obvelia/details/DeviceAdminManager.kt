/*
 * Wraps DevicePolicyManager for the one admin component the app declares: getDeviceId passes
 * through to DeviceInfo, and lockNow either locks the screen or starts the system prompt that
 * activates the admin.
 */
package com.obvelia.details

import android.app.admin.DeviceAdminReceiver
import android.app.admin.DevicePolicyManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import device.DeviceInfo

/**
 * The device's id and its screen lock, through the device admin that AdminReceiver declares.
 */
class DeviceAdminManager(private val context: Context) {

    /** Registered in the manifest with the force-lock policy. */
    class AdminReceiver : DeviceAdminReceiver()

    private val policyManager = context.getSystemService(Context.DEVICE_POLICY_SERVICE) as DevicePolicyManager
    private val admin = ComponentName(context, AdminReceiver::class.java)

    fun getDeviceId(): String = DeviceInfo.getDeviceId(context)

    /**
     * Locks the screen now. Until the user has made the app a device admin, it asks for that
     * instead, since lockNow needs it.
     */
    fun lockNow() {
        if (policyManager.isAdminActive(admin)) {
            policyManager.lockNow()
        } else {
            // The prompt opens as a new screen, so the context has to be one that can start it,
            // such as the activity HomeLockedFragment passes; granting the admin does not lock the
            // screen, so lockNow must be called again.
            context.startActivity(
                Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN)
                    .putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin)
            )
        }
    }
}

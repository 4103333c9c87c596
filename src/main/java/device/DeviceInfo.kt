/*
 * Both lookups return an empty string instead of null when nothing is stored. The enrollment comes
 * from the same "AppConfig" file that the fragments and tests write.
 */
package device

import android.content.Context
import android.provider.Settings

/**
 * The ids the API knows this device by: its credit enrollment, kept in "AppConfig", and its
 * ANDROID_ID.
 */
object DeviceInfo {

    fun getEnrolamiento(context: Context): String =
        context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE).getString("enrolamiento", "") ?: ""

    fun getDeviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}

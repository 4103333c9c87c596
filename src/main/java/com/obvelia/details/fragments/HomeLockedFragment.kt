/*
 * Runs behind LockScreen: onCreateView builds the services and views, then dataView signs in and
 * loads the reminder. onSignInSuccess stores the session's uid as "fbUuid" in the "AppConfig"
 * preferences. onUnlockClick later fetches the unlock code for that uid and, on a match, clears
 * "locked" and finishes the hosting activity. Network calls run in lifecycleScope, so they stop
 * when the fragment's lifecycle ends.
 */
package com.obvelia.details.fragments

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.support.ApiClient
import com.obvelia.app.full.R
import com.obvelia.details.DeviceAdminManager
import com.obvelia.details.HelpActivity
import com.obvelia.details.PaymentInfo
import com.obvelia.details.interfaces.CreditoInterface
import com.obvelia.details.interfaces.UnlockCodeInterface
import contractauth.ContractAuthService
import device.DeviceInfo
import kotlinx.coroutines.launch

/**
 * Locked screen: shows the credit's reminder and offers Wi-Fi settings, help, payment, locking the
 * screen now and unlocking with the code that the user types.
 */
class HomeLockedFragment : Fragment() {

    lateinit var authFirebase: ContractAuthService
    lateinit var deviceAdmin: DeviceAdminManager
    lateinit var preferences: SharedPreferences
    private lateinit var apiRest: ApiClient

    lateinit var textRecordatorio: TextView
    lateinit var editCodigo: EditText

    /**
     * Signs in, as the home screen does, so that "fbUuid" holds the uid the unlock code is asked
     * for, and shows the credit's reminder.
     */
    fun dataView() {
        val creditoService = apiRest.getRetrofit().create(CreditoInterface::class.java)
        // The device id only goes into ContractAuthService's log line; the uid comes from the
        // signed-in session.
        authFirebase.signInAnonymously(deviceAdmin.getDeviceId(), DataViewProvider(this, 1), DataViewErrorHandler(1))
        lifecycleScope.launch {
            try {
                // With no stored enrollment the request goes out with an empty id. Any failure, an
                // HTTP error reply included, is only logged, and the text keeps what the layout
                // gave it.
                textRecordatorio.text = creditoService.getData(DeviceInfo.getEnrolamiento(requireContext())).recordatorio
            } catch (e: Exception) {
                Log.e("HomeLockedFragment", "Error al cargar el recordatorio", e)
            }
        }
    }

    fun onSignInSuccess() {
        // If no user is signed in the uid is null, and putString with null removes "fbUuid"
        // instead of storing a value.
        preferences.edit().putString("fbUuid", authFirebase.auth.currentUser?.uid).apply()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // All of these must be set before dataView runs at the end, since it uses each of them.
        authFirebase = ContractAuthService(requireContext())
        deviceAdmin = DeviceAdminManager(requireContext())
        preferences = requireContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
        apiRest = ApiClient()
        val view = inflater.inflate(R.layout.fragment_home_locked, container, false)
        textRecordatorio = view.findViewById(R.id.text_recordatorio)
        editCodigo = view.findViewById(R.id.edit_codigo)
        // Each button gets its own index in the shared listener. LockScreenTest checks that these
        // open Wi-Fi settings, help, payment and, while the admin is inactive, the admin prompt.
        view.findViewById<Button>(R.id.button_wifi).setOnClickListener(HomeLockedClickListener(this, 0))
        view.findViewById<Button>(R.id.button_ayuda).setOnClickListener(HomeLockedClickListener(this, 1))
        view.findViewById<Button>(R.id.button_pago).setOnClickListener(HomeLockedClickListener(this, 2))
        view.findViewById<Button>(R.id.button_bloquear).setOnClickListener(HomeLockedClickListener(this, 3))
        view.findViewById<Button>(R.id.button_desbloquear).setOnClickListener(HomeLockedClickListener(this, 4))
        dataView()
        return view
    }

    fun onWifiClick(view: View) {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    fun onHelpClick(view: View) {
        startActivity(Intent(requireContext(), HelpActivity::class.java))
    }

    fun onPaymentClick(view: View) {
        startActivity(Intent(requireContext(), PaymentInfo::class.java))
    }

    fun onLockClick(view: View) {
        deviceAdmin.lockNow()
    }

    /**
     * Compares the typed code with the one the API holds for this user. A match clears "locked"
     * and leaves the locked screen; an empty or wrong code, or a failed request, only says so.
     */
    fun onUnlockClick(view: View) {
        // Trimmed, so " 1234 " matches a code of 1234; the fetched code is compared exactly as it
        // arrives.
        val typed = editCodigo.text.toString().trim()
        if (typed.isEmpty()) {
            toast(R.string.codigo_vacio)
            return
        }
        val unlockService = apiRest.getRetrofit().create(UnlockCodeInterface::class.java)
        lifecycleScope.launch {
            try {
                // Before a uid is stored this sends an empty id; in LockScreenTest that gets a 404
                // and the codigo_error toast.
                val unlockCode = unlockService.getData(preferences.getString("fbUuid", "").toString())
                if (unlockCode.code == typed) {
                    // apply writes to disk in the background, but the in-memory value changes at
                    // once, so the next read of "locked" already sees false.
                    preferences.edit().putBoolean("locked", false).apply()
                    requireActivity().finish()
                } else {
                    toast(R.string.codigo_incorrecto)
                }
            } catch (e: Exception) {
                Log.e("HomeLockedFragment", "Error al verificar el código", e)
                // Every failure ends here, a 404 or a lost network included, so the typed code is
                // neither accepted nor rejected.
                toast(R.string.codigo_error)
            }
        }
    }

    private fun toast(message: Int) {
        // message is a string resource id, not text.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
    }

    companion object {
        @JvmStatic
        fun onSignInFailure(e: Exception) {
            Log.e("HomeLockedFragment", "Error al iniciar sesión", e)
        }
    }
}

/*
 * Shows the device's credit account on the home screen. onCreateView builds the helpers, binds the
 * layout views into the lateinit fields and then calls dataView, which fills them. With a network,
 * dataView starts an anonymous sign-in, fetches the credit and the configuration entries, caches
 * both as JSON in the AppConfig preferences and renders them; without one, it renders the cached
 * copy. Both branches end by opening LockScreen when the stored locked flag is true, and back
 * presses are consumed while the view exists.
 */
package com.obvelia.details.fragments

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.support.ApiClient
import support.Utilities
import com.bumptech.glide.Glide
import com.obvelia.app.full.R
import com.obvelia.details.DeviceAdminManager
import com.obvelia.details.HelpActivity
import com.obvelia.details.LockScreen
import com.obvelia.details.PaymentInfo
import com.obvelia.details.interfaces.ConfiguracionInterface
import com.obvelia.details.interfaces.CreditoInterface
import com.obvelia.details.models.Configuracion
import com.obvelia.details.models.Credito
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import contractauth.ContractAuthService
import device.DeviceInfo
import kotlinx.coroutines.launch
import android.content.SharedPreferences

class HomeFragment : Fragment() {

    /**
     * Assigned from requireContext() in onCreateView and used as the Intent context for
     * HelpActivity and LockScreen.
     */
    private lateinit var context: Context
    lateinit var authFirebase: ContractAuthService
    lateinit var deviceAdmin: DeviceAdminManager
    /**
     * The AppConfig preferences file: this fragment reads fcm_token, enrolamiento and locked from
     * it, and writes credito, configuracion and fbUuid.
     */
    lateinit var preferences: SharedPreferences

    private lateinit var btnHelp: ImageView
    private lateinit var button_pago: MaterialButton

    lateinit var seccionDiasRestantes: LinearLayout
    lateinit var textDiasRestantes: TextView
    lateinit var textRecordatorio: TextView
    lateinit var textProgreso: TextView
    lateinit var barraProgreso: ProgressBar
    lateinit var text_device_id: TextView
    lateinit var text_comercio: TextView
    lateinit var imageLogo: ImageView
    lateinit var text_folio_value: TextView
    lateinit var text_fecha_value: TextView
    lateinit var text_marca_value: TextView
    lateinit var text_modelo_value: TextView
    lateinit var text_credito_value: TextView
    lateinit var text_plazos_value: TextView
    lateinit var text_entrada_value: TextView
    lateinit var text_abonado_value: TextView
    lateinit var text_adeudo_value: TextView
    lateinit var text_progreso_value: TextView
    lateinit var text_vencimiento_value: TextView
    lateinit var text_estatus_value: TextView
    lateinit var text_dias_restantes_title: TextView

    private lateinit var apiRest: ApiClient
    lateinit var utilities: Utilities

    /**
     * Filled from DeviceInfo.getEnrolamiento in onCreateView; dataView asks DeviceInfo again for
     * each request rather than reading this field.
     */
    private lateinit var enrolamiento: String

    /**
     * Runs on lifecycleScope, so the work is cancelled with the fragment's lifecycle. The branch
     * is chosen only by isNetworkAvailable at launch: a fetch that fails afterwards is logged and
     * does not fall back to the cached copy.
     */
    fun dataView() {
        val creditoService = apiRest.getRetrofit().create(CreditoInterface::class.java)
        val configuracionService = apiRest.getRetrofit().create(ConfiguracionInterface::class.java)
        lifecycleScope.launch {
            val credito: Credito
            val configuraciones: MutableList<Configuracion>
            if (utilities.isNetworkAvailable(requireContext())) {
                try {
                    // The sign-in outcome is handled by the two callback objects; nothing below in
                    // this block depends on it.
                    authFirebase.signInAnonymously(deviceAdmin.getDeviceId(), onSuccess = DataViewProvider(this@HomeFragment, 0), onFailure = DataViewErrorHandler(0))
                    credito = creditoService.getData(DeviceInfo.getEnrolamiento(requireContext()))
                    val fcmToken: String? = preferences.getString("fcm_token", null)
                    // When no token is stored, toString() on the null String? yields the text
                    // "null", and that is what the request receives.
                    configuraciones = configuracionService.getData(DeviceInfo.getEnrolamiento(requireContext()), deviceAdmin.getDeviceId(), fcmToken.toString())
                    // progreso is converted with toInt() for the bar, while the texts below show
                    // it as received; for example, a progreso of 42 gives bar position 42 and the
                    // text "Progreso de pago total:42%".
                    barraProgreso.progress = credito.progreso.toInt()
                    text_device_id.text = "Device ID: "+preferences.getString("enrolamiento", "0")
                    // Both objects are saved with apply(), which writes to disk asynchronously;
                    // these are the keys the offline branch reads back, so they must stay in the
                    // JSON shape of Credito and of an array of Configuracion.
                    val editor = preferences.edit()
                    val gson = Gson()
                    editor.putString("configuracion", gson.toJson(configuraciones))
                    editor.putString("credito", gson.toJson(credito))
                    editor.apply()
                    // Configuration is a key/value list: the first entry with key "name" gives the
                    // shop name and the one with key "logo" its image URL; a missing key leaves an
                    // empty string.
                    text_comercio.text = configuraciones.find { it.key == "name" }?.value ?: ""
                    val logoUrl = configuraciones.find { it.key == "logo" }?.value ?: ""
                    // The logo is shown with Glide and also saved through utilities.saveImage
                    // under the name "logo"; the offline branch uses utilities.loadLogo instead.
                    Glide.with(requireContext()).load(logoUrl).into(imageLogo)
                    utilities.saveImage(requireContext(), logoUrl, "logo")
                    textDiasRestantes.text = "${credito.proximo_bloqueo_dias} Dias"
                    textRecordatorio.text = credito.recordatorio
                    textProgreso.text = "Progreso de pago total:${credito.progreso}%"
                    text_folio_value.text = credito.folio
                    text_fecha_value.text = credito.fecha
                    text_marca_value.text = credito.marca
                    text_modelo_value.text = credito.modelo
                    text_credito_value.text = credito.credito
                    text_plazos_value.text = credito.plazos
                    text_entrada_value.text = credito.enganche
                    text_abonado_value.text = credito.abonado
                    text_adeudo_value.text = credito.balance
                    text_progreso_value.text = "${credito.progreso}%"
                    text_vencimiento_value.text = credito.vencimiento
                    text_estatus_value.text = credito.estatus
                    // An overdue status replaces the days text set above with "Cuota vencida" and
                    // paints the section red. The comparison is exact, so any other spelling keeps
                    // the normal look, and nothing here resets the colours for other statuses.
                    if (credito.estatus == "Vencido" || credito.estatus == "Atrasado") {
                        seccionDiasRestantes.setBackgroundColor(Color.RED)
                        textDiasRestantes.text = "Cuota vencida"
                        textDiasRestantes.setTextColor(Color.WHITE)
                        text_dias_restantes_title.setTextColor(Color.WHITE)
                    }
                    // The lock check comes after the views are filled, so the data is rendered
                    // even when LockScreen is then started.
                    if (preferences.getBoolean("locked", false)) {
                        startActivity(Intent(context, LockScreen::class.java))
                    }
                } catch (e: Exception) {
                    // Any exception thrown in this block is only logged. Fields set before the
                    // failure keep their new values and the rest keep what they showed, while the
                    // cache keeps whatever was saved before the failure.
                    Log.e("HomeFragment", "Error al cargar los datos del credito", e)
                }
            } else {
                // Sin conexión: se muestran los datos guardados
                // With nothing cached yet, the views keep their layout defaults.
                credito = preferences.getString("credito", null)?.let { Gson().fromJson(it, Credito::class.java) } ?: return@launch
                // "configuracion" is cached together with "credito", as a JSON array read back as
                // Array<Configuracion>.
                configuraciones = Gson().fromJson(preferences.getString("configuracion", ""), Array<Configuracion>::class.java).toMutableList()
                // Same rendering as the online branch, from the cached objects, which hold the
                // data from the last fetch that reached the save step.
                barraProgreso.progress = credito.progreso.toInt()
                text_device_id.text = "Device ID: "+preferences.getString("enrolamiento", "0")
                text_comercio.text = configuraciones.find { it.key == "name" }?.value ?: ""
                // The logo comes through utilities.loadLogo rather than Glide, since no URL is
                // fetched here.
                utilities.loadLogo(requireContext(), imageLogo)
                textDiasRestantes.text = "${credito.proximo_bloqueo_dias} Dias"
                textRecordatorio.text = credito.recordatorio
                textProgreso.text = "Progreso de pago total:${credito.progreso}%"
                text_folio_value.text = credito.folio
                text_fecha_value.text = credito.fecha
                text_marca_value.text = credito.marca
                text_modelo_value.text = credito.modelo
                text_credito_value.text = credito.credito
                text_plazos_value.text = credito.plazos
                text_entrada_value.text = credito.enganche
                text_abonado_value.text = credito.abonado
                text_adeudo_value.text = credito.balance
                text_progreso_value.text = "${credito.progreso}%"
                text_vencimiento_value.text = credito.vencimiento
                text_estatus_value.text = credito.estatus
                if (credito.estatus == "Vencido" || credito.estatus == "Atrasado") {
                    seccionDiasRestantes.setBackgroundColor(Color.RED)
                    textDiasRestantes.text = "Cuota vencida"
                    textDiasRestantes.setTextColor(Color.WHITE)
                    text_dias_restantes_title.setTextColor(Color.WHITE)
                }
                // The locked flag is checked offline too, so a stored lock opens LockScreen
                // without a network.
                if (preferences.getBoolean("locked", false)) {
                    startActivity(Intent(context, LockScreen::class.java))
                }
            }
        }
    }

    /** Sign-in success, through DataViewProvider(this, 0). */
    fun onSignInSuccess() {
        // currentUser may be null, and putString with a null value removes the fbUuid key instead
        // of storing text.
        preferences.edit().putString("fbUuid", authFirebase.auth.currentUser?.uid).apply()
    }

    /**
     * Starts HelpActivity using the context field set in onCreateView.
     */
    fun onHelpClick(view: View) {
        val intent = Intent(context, HelpActivity::class.java)
        startActivity(intent)
    }

    /**
     * Starts PaymentInfo with the host activity as the Intent context.
     */
    fun onPaymentClick(view: View) {
        val intent = Intent(requireActivity(), PaymentInfo::class.java)
        startActivity(intent)
    }

    /**
     * The order matters: preferences, services and every view field must be assigned before
     * dataView, whose coroutine writes to all of them. Because dataView is called here, each
     * recreation of the view triggers a new fetch or cache render.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context = requireContext()
        authFirebase = ContractAuthService(context)
        deviceAdmin = DeviceAdminManager(context)
        preferences = requireContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
        apiRest = ApiClient()
        utilities = Utilities()
        enrolamiento = DeviceInfo.getEnrolamiento(requireContext())
        val view = inflater.inflate(R.layout.fragment_home, container, false)
        btnHelp = view.findViewById(R.id.btnHelp)
        // Both buttons share HomeFragmentClickListener, built with this fragment and index 0 for
        // btnHelp and 1 for button_pago.
        btnHelp.setOnClickListener(HomeFragmentClickListener(this, 0))
        button_pago = view.findViewById(R.id.button_pago)
        button_pago.setOnClickListener(HomeFragmentClickListener(this, 1))
        seccionDiasRestantes = view.findViewById(R.id.seccion_dias_restantes)
        textDiasRestantes = view.findViewById(R.id.text_dias_restantes)
        textRecordatorio = view.findViewById(R.id.text_recodatorios)
        textProgreso = view.findViewById(R.id.text_progreso)
        barraProgreso = view.findViewById(R.id.barra_progreso)
        text_device_id = view.findViewById(R.id.text_device_id)
        text_comercio = view.findViewById(R.id.text_comercio)
        imageLogo = view.findViewById(R.id.image_logo)
        text_folio_value = view.findViewById(R.id.text_folio_value)
        text_fecha_value = view.findViewById(R.id.text_fecha_value)
        text_marca_value = view.findViewById(R.id.text_marca_value)
        text_modelo_value = view.findViewById(R.id.text_modelo_value)
        text_credito_value = view.findViewById(R.id.text_credito_value)
        text_plazos_value = view.findViewById(R.id.text_plazos_value)
        text_entrada_value = view.findViewById(R.id.text_entrada_value)
        text_abonado_value = view.findViewById(R.id.text_abonado_value)
        text_adeudo_value = view.findViewById(R.id.text_adeudo_value)
        text_progreso_value = view.findViewById(R.id.text_progreso_value)
        text_vencimiento_value = view.findViewById(R.id.text_vencimiento_value)
        text_estatus_value = view.findViewById(R.id.text_estatus_value)
        text_dias_restantes_title = view.findViewById(R.id.text_dias_restantes_title)
        dataView()
        return view
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed; while it is enabled, its empty handler consumes back presses that reach it.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // No hacer nada para bloquear los botones de volver
            }
        })
    }

    companion object {
        /** Sign-in failure, through DataViewErrorHandler(0). */
        @JvmStatic
        fun onSignInFailure(e: Exception) {
        }
    }
}

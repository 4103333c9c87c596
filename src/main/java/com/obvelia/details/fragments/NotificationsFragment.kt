/*
 * Shows this device's notifications in an expandable list. onCreateView inflates the layout,
 * builds a Retrofit service from ApiClient, and launches a coroutine on the fragment's lifecycle
 * scope that fetches the notifications by device id. The response is split into parallel title,
 * message and date arrays that are handed to NotificationsAdapter, which is then set on the list.
 * The view is returned right after the coroutine is launched, so the list gets its adapter only
 * once the request has succeeded.
 */
package com.obvelia.details.fragments

import adapters.NotificationsAdapter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.obvelia.app.full.R
import com.obvelia.details.interfaces.NotificacionesInterface
import kotlinx.coroutines.launch
import app.support.ApiClient
import device.DeviceInfo

class NotificationsFragment : Fragment() {
    private lateinit var apiRest: ApiClient
    /**
     * Assigned in onCreateView before the coroutine starts; the later !! assumes the layout really
     * contains notification_list.
     */
    var notificaciones_list_expandable: ExpandableListView? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        apiRest = ApiClient()
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)
        notificaciones_list_expandable = view.findViewById(R.id.notification_list)
        // The service is created once per view, before the coroutine, so only the request itself
        // runs inside the try block.
        val notificacionesService : NotificacionesInterface = apiRest.retrofit.create(NotificacionesInterface::class.java)

        lifecycleScope.launch {
            try {
                val id_local: String = DeviceInfo.getDeviceId(requireContext())
                var response = notificacionesService.getData(id_local)
                var notificaciones = arrayListOf<String>()
                var notificaciones_text = arrayListOf<Array<String>>()
                var fechas_notis = arrayListOf<String>()
                // The three lists are filled in the same order from response, so index i in titles,
                // messages and dates is the same notification.
                for (notificacion in response){
                    notificaciones.add(notificacion.titulo)
                }
                for (notificacion in response){
                    // Each message is wrapped in a one-element array, so messages[i] is an
                    // Array<String> of length one belonging to titles[i].
                    notificaciones_text.add(arrayOf(notificacion.mensaje))
                }
                for (notificacion in response){
                    // Date and time are joined with a single space into one display string per
                    // notification.
                    fechas_notis.add(notificacion.fecha + " " + notificacion.hora)
                }

                // requireActivity throws IllegalStateException if the fragment is no longer
                // attached when the response arrives; the catch below absorbs that case.
                var activity = requireActivity()
                var adapter = NotificationsAdapter()
                adapter.activity = activity
                adapter.titles = notificaciones.toTypedArray()
                adapter.messages = notificaciones_text.toTypedArray()
                adapter.dates = fechas_notis.toTypedArray()
                // Any failure above leaves the list without an adapter; the catch below only logs
                // it.
                notificaciones_list_expandable!!.setAdapter(adapter)
            } catch (e: Exception) {
                // Errors are logged at debug level with the tag "Error", so nothing is shown to
                // the user.
                Log.d("Error", e.toString())
            }

        }
        return view
    }
}

/*
 * Shows help FAQs, fetched for this device's ID, in an expandable list. onCreateView sets up the
 * API client, inflates the layout, finds the list and creates the Retrofit service. It then starts
 * a lifecycle-bound coroutine that turns the response into group titles and descriptions and
 * attaches an adapter. The view is returned before the request finishes.
 */
package com.obvelia.details.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ExpandableListView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.support.ApiClient

import com.obvelia.app.full.R
import com.obvelia.details.interfaces.FaqsInterface
import com.obvelia.details.models.Faq

import device.DeviceInfo

import kotlinx.coroutines.launch

import adapters.FaqExpandableAdapter

class HelpFragment : Fragment() {

    private lateinit var apiRest: ApiClient
    /**
     * Nullable. It is set from the inflated layout in onCreateView and read with !! when the
     * adapter is attached.
     */
    var faq_list_expandable: ExpandableListView? = null
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        apiRest = ApiClient()

        val rootView = inflater.inflate(R.layout.fragment_help, container, false)
        faq_list_expandable = rootView.findViewById(R.id.faq_list)


        val api = apiRest.getRetrofit().create(FaqsInterface::class.java)


        lifecycleScope.launch {
            // Any failure is only logged, which leaves the list empty.
            try {
                // Obtener el ID del dispositivo
                val deviceId = DeviceInfo.getDeviceId(requireContext())
                val response =
                    api.getData(deviceId)
                if (response != null) {
                    // The two arrays are parallel: group i is FAQ i's titulo, and its children are
                    // a one-item array holding that FAQ's descripcion. So three FAQs give three
                    // groups with one child each.
                    val groups: Array<String?> = response.map { it.titulo }.toTypedArray()
                    val children: Array<Array<String>?> = response.map { arrayOf(it.descripcion) }.toTypedArray()

                    val adapter = FaqExpandableAdapter(
                        requireActivity(), groups, children
                    )
                    faq_list_expandable!!.setAdapter(adapter)
                }
            } catch (e: Exception) {
                Log.d("Error", e.toString())
            }
        }

        return rootView
    }
}

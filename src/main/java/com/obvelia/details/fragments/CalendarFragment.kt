/*
 * Fills a payment calendar table with one row per quota, giving its date, payment, balance and
 * status. Once the view exists, it adds a header row and starts a coroutine tied to the fragment's
 * lifecycle. With no network, the coroutine reads the quota list cached as JSON in the AppConfig
 * preferences. Otherwise it fetches the list for this device from the API, renders it and writes
 * it back to that cache. Both paths build cells through createTextView and colour status cells by
 * their text.
 */
package com.obvelia.details.fragments

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import app.support.ApiClient
import support.Utilities

import com.obvelia.app.full.R
import com.obvelia.details.interfaces.CuotasInterface
import com.obvelia.details.models.Cuota
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import device.DeviceInfo

import kotlinx.coroutines.launch

class CalendarFragment : Fragment() {

    /**
     * This is created inside the coroutine's try block, so it is set only once the online path
     * runs.
     */
    private lateinit var apiRest: ApiClient
    /**
     * It is assigned in onViewCreated before the coroutine starts, because the coroutine needs it
     * for the network check.
     */
    lateinit var utilities: Utilities
    /**
     * Builds one table cell. The header flag changes only the background, light grey for headers
     * and white for data. Padding is 16 pixels on every side.
     */
    private fun createTextView(text: String, isHeader: Boolean): TextView {
        return TextView(requireContext()).apply {
            layoutParams = TableRow.LayoutParams(
                TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT
            )
            this.text = text
            setPadding(16, 16, 16, 16)
            gravity = Gravity.CENTER
            setBackgroundColor(if (isHeader) Color.LTGRAY else Color.WHITE)
            setTextColor(Color.BLACK)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_calendar, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tableCalendario = view.findViewById<TableLayout>(R.id.table_calendario)

        // Headers
        val headers = listOf("Fecha", "Abono", "Adeudo", "Estatus")
        // The column order must match the field order of each data row below: fecha, abono,
        // balance, estatus. This puts balance under the Adeudo heading.
        val headerRow = TableRow(requireContext())
        headers.forEach { header ->
            headerRow.addView(createTextView(header, true))
        }
        tableCalendario.addView(headerRow)


        var currentRow = TableRow(requireContext())
        utilities = Utilities()
        lifecycleScope.launch {
            // Offline, the table is filled from the JSON saved by the last successful fetch. If
            // nothing was ever cached, only the header row is shown.
            if (!utilities.isNetworkAvailable(requireContext())) {
                val sharedPref = requireContext().getSharedPreferences(
                    "AppConfig",
                    Context.MODE_PRIVATE
                )
                val gson = Gson()
                val cuotas = sharedPref.getString("cuotas", null)
                if (cuotas != null) {
                    // The TypeToken keeps the ArrayList<Cuota> element type, which a plain class
                    // literal would lose to erasure, so Gson builds real Cuota objects.
                    val type = object : TypeToken<ArrayList<Cuota>>() {}.type
                    val cuotas_aux = gson.fromJson<ArrayList<Cuota>>(cuotas, type)
                    val data = cuotas_aux.map {
                        listOf(it.fecha, it.abono, it.balance, it.estatus)
                    }
                    for (row in data) {
                        currentRow = TableRow(requireContext())
                        for (cell in row) {
                            val cellView =
                                createTextView(cell, false)
                            currentRow.addView(cellView)
                        }
                    }

                    for (row in data) {
                        val tableRow = TableRow(requireContext())
                        for (cell in row) {
                            val cellView = createTextView(cell, false)

                            // Status values are coloured by payment state
                            activity?.runOnUiThread {
                                // The when compares the whole cell text. Only cells exactly equal
                                // to Pagado, Pendiente or Atrasado get a colour, and dates,
                                // amounts and any other status stay black.
                                cellView.setTextColor(
                                    when (cell) {
                                        "Pagado" -> Color.parseColor("#20aa0b")
                                        "Pendiente" -> Color.parseColor("#07a5f0")
                                        "Atrasado" -> Color.parseColor("#f00707")
                                        else -> Color.BLACK
                                    }
                                )
                            }
                            tableRow.addView(cellView)
                        }
                        tableCalendario.addView(tableRow)
                    }

                }

                // Returning here stops the offline path from also calling the API.
                return@launch
            }
            try {
                apiRest = ApiClient()

                val api = apiRest.getRetrofit().create(CuotasInterface::class.java)

                val deviceId = DeviceInfo.getDeviceId(requireContext())
                val cuotas_from_api = api.getData(deviceId)

                val data = cuotas_from_api.map {
                    listOf(it.fecha, it.abono, it.balance, it.estatus)
                }
                for (row in data) {
                    val tableRow = TableRow(requireContext())
                    for (cell in row) {
                        val cellView = createTextView(cell, false)
                        tableRow.addView(cellView)
                    }
                }

                for (row in data) {
                    val tableRow = TableRow(requireContext())
                    for (cell in row) {
                        val cellView = createTextView(cell, false)

                        // Status values are coloured by payment state
                        activity?.runOnUiThread {
                            cellView.setTextColor(
                                when (cell) {
                                    "Pagado" -> Color.parseColor("#20aa0b")
                                    "Pendiente" -> Color.parseColor("#07a5f0")
                                    "Atrasado" -> Color.parseColor("#f00707")
                                    else -> Color.BLACK
                                }
                            )
                        }
                        tableRow.addView(cellView)
                    }
                    tableCalendario.addView(tableRow)
                }

                val sharedPref = requireContext().getSharedPreferences(
                    "AppConfig",
                    Context.MODE_PRIVATE
                )
                val prefsEditor = sharedPref.edit()

                val gson = Gson()
                // The fetched list is serialized as it is, so the JSON has the same shape that the
                // offline path parses back into ArrayList<Cuota>. It is written only after every
                // row has been added.
                val json: String = gson.toJson(cuotas_from_api)
                prefsEditor.putString("cuotas", json)
                // commit writes the preference synchronously rather than in the background.
                prefsEditor.commit()
            } catch (e: Exception) {
                // Any failure is only logged. Rows added before the failure stay in the table, and
                // a failure before the cache write leaves the previous cache unchanged.
                Log.d("Error", e.toString())
            }

        }

    }
}

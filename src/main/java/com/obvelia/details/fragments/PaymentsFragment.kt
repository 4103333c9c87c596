/*
 * Shows the device's payments as a three-column table of date, amount and type under a gray header
 * row. onCreateView only inflates the layout and creates Utilities; onViewCreated adds the header
 * and launches a coroutine that picks a data source by network availability. With a connection it
 * fetches the payments by device id through Retrofit, adds a row for each one, then caches the
 * list as JSON under "pagos" in the "AppConfig" shared preferences. Without a connection it reads
 * that cache back and builds the same rows, with the same text coloring.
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
import com.obvelia.app.full.R
import com.obvelia.details.interfaces.PagosInterface
import com.obvelia.details.models.Pago
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import app.support.ApiClient
import support.Utilities
import device.DeviceInfo

class PaymentsFragment : Fragment() {

    /**
     * Assigned only in the online branch, so it stays uninitialized while the device is offline.
     */
    private lateinit var apiRest: ApiClient
    /**
     * Set in onCreateView, which runs before onViewCreated, so it is ready when the coroutine
     * checks the network.
     */
    private lateinit var utilities: Utilities

    /**
     * Header cells get a light gray background and body cells a white one; padding is 16 pixels on
     * every side, and the text is black unless recolored afterwards.
     */
    private fun createTextView(text: String, isHeader: Boolean): TextView {
        val tv = TextView(requireContext())
        tv.layoutParams = TableRow.LayoutParams(
            TableRow.LayoutParams.WRAP_CONTENT,
            TableRow.LayoutParams.WRAP_CONTENT
        )
        tv.text = text
        tv.setPadding(16, 16, 16, 16)
        tv.gravity = Gravity.CENTER
        tv.setBackgroundColor(if (isHeader) Color.LTGRAY else Color.WHITE)
        tv.setTextColor(Color.BLACK)
        return tv
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        utilities = Utilities()
        return inflater.inflate(R.layout.fragment_payments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val tableLayout = view.findViewById<TableLayout>(R.id.table_calendario)

        // The order here must match the order of fields in each row list: fecha, monto, tipo.
        val headers = listOf("Fecha", "Abono", "Tipo")
        val headerRow = TableRow(requireContext())

        headers.forEach { header ->
            headerRow.addView(createTextView(header, true))
        }
        tableLayout.addView(headerRow)

        lifecycleScope.launch {
            // The choice is made once, when the view is created; a connection that comes back
            // later does not reload the table.
            if (!utilities.isNetworkAvailable(requireContext())) {
                // Sin conexión: se muestran los pagos guardados
                val preferencias = requireContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
                // getString returns null when nothing has been cached yet; Gson's fromJson then
                // also returns null, so the table keeps only its header.
                var objetoGson = preferencias.getString("pagos", null)
                val pagos = Gson().fromJson<ArrayList<Pago>?>(objetoGson, object : TypeToken<ArrayList<Pago>>() {}.type)
                if (pagos == null) return@launch

                val rows = pagos.map {
                    // Each payment becomes a list of three strings in header order, which
                    // createTextView needs as plain String values.
                    listOf(it.fecha, it.monto, it.tipo)
                }
                rows.forEach { rowData ->
                    val tableRow = TableRow(requireContext())
                    rowData.forEach { cellData ->
                        tableRow.addView(createTextView(cellData, false))
                    }
                }

                rows.forEach { rowData ->
                    val rowLayout = TableRow(requireContext())
                    rowData.forEach { cellData ->
                        val textView = createTextView(cellData, false)
                        // activity?. means the color is left as black when the fragment has no
                        // activity at that moment.
                        activity?.runOnUiThread {
                            // The match is on the whole cell text, so any column whose text is
                            // exactly "Entrada" turns blue and exactly "Abono" turns green; every
                            // other cell stays black.
                            textView.setTextColor(
                                when (cellData) {
                                    "Entrada" -> Color.parseColor("#07a5f0") // Azul
                                    "Abono" -> Color.parseColor("#20aa0b") // Verde
                                    else -> Color.BLACK
                                }
                            )
                        }
                        rowLayout.addView(textView)
                    }
                tableLayout.addView(rowLayout)
                }
            }
            else
            {
                // Any exception here is only logged, so the table keeps only its header and the
                // earlier cache is left unchanged.
                try {
                    apiRest = ApiClient()
                    val pagosService : PagosInterface = apiRest.retrofit.create(PagosInterface::class.java)

                    val id_local: String = DeviceInfo.getDeviceId(requireContext())
                    // The same device id keys both the request and the cache, so the offline view
                    // shows this device's last successful fetch.
                    val pagos = pagosService.getData(id_local)
                    val rows = pagos.map {
                        listOf(it.fecha, it.monto, it.tipo)
                    }
                    rows.forEach { rowData ->
                        val tableRow = TableRow(requireContext())
                        rowData.forEach { cellData ->
                            tableRow.addView(createTextView(cellData, false))
                        }
                    }

                    rows.forEach { rowData ->
                        val rowLayout = TableRow(requireContext())
                        rowData.forEach { cellData ->
                            val textView = createTextView(cellData, false)
                            activity?.runOnUiThread {
                                textView.setTextColor(
                                    when (cellData) {
                                        "Entrada" -> Color.parseColor("#07a5f0") // Azul
                                        "Abono" -> Color.parseColor("#20aa0b") // Verde
                                        else -> Color.BLACK
                                    }
                                )
                            }
                            rowLayout.addView(textView)
                        }
                        tableLayout.addView(rowLayout)
                    }
                    // Se guardan los pagos para mostrarlos sin conexión
                    val preferencias = requireContext().getSharedPreferences("AppConfig", Context.MODE_PRIVATE)
                    // The cache is written only after all rows were added, so a failure while
                    // building them leaves the previous cache in place.
                    val objetoGson = Gson().toJson(pagos)
                    val editor = preferencias.edit()
                    editor.putString("pagos", objetoGson)
                    // commit writes synchronously on the coroutine's thread before the block ends.
                    editor.commit()
                } catch (e: Exception) {
                    Log.d("Error", e.toString())
                }
            }
        }

    }
}

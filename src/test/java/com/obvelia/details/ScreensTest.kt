/*
 * Drives the app's table and list screens under Robolectric against canned JSON bodies stored in
 * routes by request path, then checks what the views show. Each test registers a body, opens a
 * screen either directly or through a button on the main screen, waits until the adapter or table
 * fills, and asserts on texts and text colours. The offline cases open the screen a second time
 * after offline() and expect the same rows, rebuilt from the prefs entries ("cuotas", "pagos")
 * saved during the online run.
 */
package com.obvelia.details

import android.app.Activity
import android.graphics.Color
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.TableLayout
import android.widget.TableRow
import android.widget.TextView
import com.obvelia.app.full.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.shadows.ShadowLog

class ScreensTest : AppTest() {

    private fun table(activity: Activity) = activity.findViewById<TableLayout>(R.id.table_calendario)

    /**
     * Row 0 is the header, so data rows start at 1; a missing row or a child that is not a
     * TextView throws here.
     */
    private fun cell(activity: Activity, row: Int, column: Int) =
        (table(activity).getChildAt(row) as TableRow).getChildAt(column) as TextView

    /** The launcher, once home has loaded, switched to another screen. */
    private fun mainShowing(button: Int): Activity {
        serveHome()
        val main = launch(MainActivity::class.java)
        // The "credito" pref is the test's sign that home has loaded; clicking before it appears
        // would race the home request.
        waitFor { prefs.contains("credito") }
        main.findViewById<Button>(button).performClick()
        // Settling after the click lets the new screen build its views before the caller reads
        // them.
        settle()
        return main
    }

    /** Texts of the list's group row and of its first child. */
    private fun listTexts(list: ExpandableListView): List<String> {
        val adapter = list.expandableListAdapter
        val group = adapter.getGroupView(0, false, null, list)
        val child = adapter.getChildView(0, 0, true, null, list) as TextView
        // listOfNotNull drops text2 when the group row has none, so FAQs give two texts (title,
        // description) and notifications give three (title, date and time, message).
        return listOfNotNull(group.findViewById<TextView>(android.R.id.text1).text, group.findViewById<TextView?>(android.R.id.text2)?.text, child.text)
            .map { it.toString() }
    }

    @Test
    fun helpListsEachFaqWithItsDescription() {
        routes["faqs/dev1"] = """[{"titulo":"¿Cómo pago?","descripcion":"En la tienda"},{"titulo":"Horario","descripcion":"9 a 18"}]"""
        val list = launch(HelpActivity::class.java).findViewById<ExpandableListView>(R.id.faq_list)
        waitFor { list.expandableListAdapter != null }
        // Two FAQ objects give two groups, though listTexts reads only the first.
        assertEquals(2, list.expandableListAdapter.groupCount)
        assertEquals(listOf("¿Cómo pago?", "En la tienda"), listTexts(list))
    }

    @Test
    fun notificationsListEachTitleAndDateWithItsMessage() {
        routes["notificaciones/dev1"] = """[{"id":1,"tipo":1,"fecha":"2024-03-01","hora":"10:00","titulo":"Pago recibido","mensaje":"Gracias"}]"""
        val list = mainShowing(R.id.button_notificaciones).findViewById<ExpandableListView>(R.id.notification_list)
        waitFor { list.expandableListAdapter != null }
        // The group's second line joins fecha and hora with a space.
        assertEquals(listOf("Pago recibido", "2024-03-01 10:00", "Gracias"), listTexts(list))
    }

    @Test
    fun calendarShowsColouredInstallmentsAndThenTheCacheOffline() {
        routes["amortizacion/dev1"] = """[{"id":1,"fecha":"2024-02-01","abono":"250","balance":"1750","estatus":"Pagado"},
            {"id":2,"fecha":"2024-03-01","abono":"250","balance":"1500","estatus":"Pendiente"},
            {"id":3,"fecha":"2024-01-01","abono":"250","balance":"2000","estatus":"Atrasado"}]"""
        var screen = mainShowing(R.id.button_calendario)
        // Four rows are the header plus three installments, kept in response order rather than
        // date order, so the Atrasado entry from January is row 3.
        waitFor { table(screen).childCount == 4 }
        assertNotNull(prefs.getString("cuotas", null))
        offline()
        // This second run is offline, so the table can only be filled from the "cuotas" cache
        // written above.
        screen = mainShowing(R.id.button_calendario)
        assertEquals(4, table(screen).childCount)
        assertEquals("Estatus", cell(screen, 0, 3).text.toString())
        assertEquals(listOf("2024-02-01", "250", "1750", "Pagado"), (0..3).map { cell(screen, 1, it).text.toString() })
        // Each status gets its own colour in column 3, while the other columns stay black, as the
        // last check shows.
        assertEquals(Color.parseColor("#20aa0b"), cell(screen, 1, 3).currentTextColor)
        assertEquals(Color.parseColor("#07a5f0"), cell(screen, 2, 3).currentTextColor)
        assertEquals(Color.parseColor("#f00707"), cell(screen, 3, 3).currentTextColor)
        assertEquals(Color.BLACK, cell(screen, 1, 0).currentTextColor)
    }

    @Test
    fun calendarAndPaymentsKeepOnlyTheirHeaderAndLogWhenTheRequestFails() {
        val screen = mainShowing(R.id.button_calendario)
        // With no amortizacion route the request fails, so only the header row remains and nothing
        // is cached.
        assertEquals(1, table(screen).childCount)
        assertNull(prefs.getString("cuotas", null))
        // Clearing the log here means the count below covers only the payments screen's failure.
        ShadowLog.clear()
        val payments = launch(PaymentInfo::class.java)
        settle()
        assertEquals(1, table(payments).childCount)
        assertEquals(1, ShadowLog.getLogsForTag("Error").size)
    }

    @Test
    fun paymentsShowColouredTypesAndThenTheCacheOffline() {
        routes["pagos/dev1"] = """[{"id":1,"tipo":"Entrada","monto":"500","fecha":"2024-01-01"},
            {"id":2,"tipo":"Abono","monto":"250","fecha":"2024-02-01"},{"id":3,"tipo":"Ajuste","monto":"10","fecha":"2024-02-02"}]"""
        // The payments screen is opened directly, not through a button on the main screen.
        var screen: Activity = launch(PaymentInfo::class.java)
        waitFor { table(screen).childCount == 4 }
        assertNotNull(prefs.getString("pagos", null))
        offline()
        screen = launch(PaymentInfo::class.java)
        settle()
        assertEquals(4, table(screen).childCount)
        assertEquals(listOf("2024-01-01", "500", "Entrada"), (0..2).map { cell(screen, 1, it).text.toString() })
        // Entrada and Abono each get a colour in the type column, and an unlisted type such as
        // Ajuste stays black.
        assertEquals(Color.parseColor("#07a5f0"), cell(screen, 1, 2).currentTextColor)
        assertEquals(Color.parseColor("#20aa0b"), cell(screen, 2, 2).currentTextColor)
        assertEquals(Color.BLACK, cell(screen, 3, 2).currentTextColor)
    }
}

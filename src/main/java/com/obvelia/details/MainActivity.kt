/*
 * Shows one fragment at a time in fragment_container. Each button builds a fresh fragment and
 * replaces the current one, and nothing is put on the back stack.
 */
package com.obvelia.details

import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.obvelia.app.full.R
import com.obvelia.details.fragments.CalendarFragment
import com.obvelia.details.fragments.HomeFragment
import com.obvelia.details.fragments.NotificationsFragment

/**
 * The launcher: the home screen, with buttons that switch to the payment calendar and the
 * notifications.
 */
class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        findViewById<Button>(R.id.button_inicio).setOnClickListener { show(HomeFragment()) }
        findViewById<Button>(R.id.button_calendario).setOnClickListener { show(CalendarFragment()) }
        findViewById<Button>(R.id.button_notificaciones).setOnClickListener { show(NotificationsFragment()) }
        // On recreation the restored fragment stays, so only the first creation shows a new home
        // screen.
        if (savedInstanceState == null) {
            show(HomeFragment())
        }
    }

    private fun show(fragment: Fragment) {
        // commit schedules the swap; it does not run at once.
        supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
    }
}

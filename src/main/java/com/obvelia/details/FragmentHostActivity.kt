/*
 * Subclasses pass a fragment factory to the constructor, which keeps their own constructors free
 * of arguments, as Android requires for activities.
 */
package com.obvelia.details

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * An activity that shows one fragment as its whole content.
 */
open class FragmentHostActivity(private val newFragment: () -> Fragment) : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding another
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, newFragment()).commit()
        }
    }
}

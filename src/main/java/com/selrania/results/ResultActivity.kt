/*
 * Sets its layout before the drawer base's onCreate, as the base needs, and injects itself.
 */
package com.selrania.results

import android.os.Bundle
import com.selrania.R
import com.selrania.WhatsMonitorApplication
import com.selrania.f.MenuItem
import com.selrania.navigation.NavigationDrawerActivity

/**
 * The results screen. The app gives it no source of results yet, so it holds the drawer alone.
 */
class ResultActivity : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_result)
        super.onCreate(savedInstanceState)
        (application as WhatsMonitorApplication).appComponent.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the RESULTS row is checked again after returning from another
        // drawer screen.
        setSelectedMenuItem(MenuItem.RESULTS)
    }
}

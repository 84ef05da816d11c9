/*
 * Builds the numbers screen on top of the drawer base. The layout is set first, then the base sets
 * up the drawer and the current user, then injection supplies apiService. For a logged-in user,
 * one request runs off the main thread, and its numbers become the list's rows; a failure shows a
 * toast instead.
 */
package com.selrania.mynumbers

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import android.widget.Toast
import com.selrania.AddNumberActivity
import com.selrania.R
import com.selrania.WhatsMonitorApplication
import com.selrania.e.a.ApiService
import com.selrania.f.MenuItem
import com.selrania.navigation.NavigationDrawerActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * Lists the logged-in user's numbers from the server; its button opens AddNumberActivity.
 */
class MyNumbersActivity : NavigationDrawerActivity() {
    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, because the drawer setup there looks up its list in this
        // layout.
        setContentView(R.layout.activity_my_numbers)
        super.onCreate(savedInstanceState)
        (application as WhatsMonitorApplication).appComponent.inject(this)
        findViewById<Button>(R.id.add_number_button)!!.setOnClickListener { startActivity(Intent(this, AddNumberActivity::class.java)) }
        if (isUserLoggedIn()) {
            val numbersList = findViewById<ListView>(R.id.numbers_list)!!
            // Sends the stored user's token; a stored user without a token throws here.
            apiService.getUserNumbers(currentUser.token!!)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ numbers -> numbersList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, numbers.map { it.number }) },
                            { Toast.makeText(this, R.string.server_error_at_numbers, Toast.LENGTH_LONG).show() })
        }
    }

    override fun onResume() {
        super.onResume()
        setSelectedMenuItem(MenuItem.MY_NUMBERS)
    }
}

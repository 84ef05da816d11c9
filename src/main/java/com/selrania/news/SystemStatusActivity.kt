/*
 * Sets its layout before the drawer base's onCreate, then injects apiService. It fetches the
 * messages off the main thread and shows each message as one list row. A failed request leaves the
 * list empty and shows a toast.
 */
package com.selrania.news

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Toast
import com.selrania.R
import com.selrania.WhatsMonitorApplication
import com.selrania.e.a.ApiService
import com.selrania.f.MenuItem
import com.selrania.navigation.NavigationDrawerActivity
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * Lists the server's system messages, each with its title over its text.
 */
class SystemStatusActivity : NavigationDrawerActivity() {
    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_system_status)
        super.onCreate(savedInstanceState)
        (application as WhatsMonitorApplication).appComponent.inject(this)
        val messagesList = findViewById<ListView>(R.id.messages_list)!!
        // Each row is the title, a line break, then the text; Kotlin's nullable string plus writes
        // null for a missing part.
        apiService.getMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ messages -> messagesList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, messages.map { it.title + "\n" + it.text }) },
                        { Toast.makeText(this, R.string.server_error_at_messages, Toast.LENGTH_LONG).show() })
    }

    override fun onResume() {
        super.onResume()
        // Marks the SYSTEM_STATUS row whenever the screen returns to the front.
        setSelectedMenuItem(MenuItem.SYSTEM_STATUS)
    }
}

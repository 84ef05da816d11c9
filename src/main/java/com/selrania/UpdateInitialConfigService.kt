/*
 * Runs one fetch per start command: the request goes to the io scheduler and its answer is handled
 * on the main thread. On success, a single Realm transaction replaces every stored InitialConfig
 * with the fetched one, so readers see either the old configuration or the new one. Each outcome
 * then answers the receiver and stops this start id.
 */
package com.selrania

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.os.ResultReceiver
import com.selrania.c.InitialConfig
import com.selrania.e.a.ApiService
import io.realm.Realm
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import javax.inject.Inject

/**
 * Fetches the initial configuration and stores it in place of the stored one, then answers the
 * ResultReceiver that its starter put under EXTRA_RECEIVER with RESULT_UPDATED or RESULT_FAILED.
 */
class UpdateInitialConfigService : Service() {
    @Inject
    lateinit var apiService: ApiService

    override fun onCreate() {
        super.onCreate()
        (application as WhatsMonitorApplication).appComponent.inject(this)
    }

    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        @Suppress("DEPRECATION")
        val receiver = intent.getParcelableExtra<ResultReceiver>(EXTRA_RECEIVER)
        apiService.getInitialConfiguration()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ config ->
                    Realm.getDefaultInstance().use { realm ->
                        realm.beginTransaction()
                        realm.delete(InitialConfig::class.java)
                        realm.copyToRealm(config)
                        realm.commitTransaction()
                    }
                    // A start without the extra gets no answer, but the stored config is still
                    // replaced.
                    receiver?.send(RESULT_UPDATED, null)
                    // stopSelf(startId) stops the service only when no later start has come in, so
                    // a Retry's request is not cut short.
                    stopSelf(startId)
                }, {
                    receiver?.send(RESULT_FAILED, null)
                    stopSelf(startId)
                })
        // The service is not restarted after its process is killed, which also means the non-null
        // intent parameter never receives null.
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val EXTRA_RECEIVER = "receiver"
        const val RESULT_UPDATED = 1
        const val RESULT_FAILED = 0
    }
}

/*
 * Starts UpdateInitialConfigService with a ResultReceiver bound to the main looper, and that
 * receiver's answer picks the next step. RESULT_UPDATED leads to a version check against the
 * stored InitialConfig. That check either opens LoginActivity and finishes this screen, or keeps
 * the config's link in updateLink and shows the update message. Any other code shows the error
 * slate, and Retry repeats the whole request with a new receiver. The three lifecycle overrides
 * hand their times to AppStartTrace before the base class runs.
 */
package com.selrania

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.ResultReceiver
import android.view.View
import android.widget.TextView
import butterknife.ButterKnife
import com.google.firebase.perf.metrics.AppStartTrace
import com.selrania.c.InitialConfig
import io.realm.Realm

/**
 * The launcher. UpdateInitialConfigService fetches and stores the initial configuration. When that
 * fails, the error slate offers Retry; when this version is below the configuration's
 * min_version_code, the update message offers the update link; otherwise the login screen opens.
 */
class SplashActivity : Activity() {
    lateinit var button: View
    lateinit var message_container: View
    lateinit var logo: View
    lateinit var errorSlate: View
    lateinit var errorMessage: TextView
    lateinit var message: TextView
    private var updateLink: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.selrania.SplashActivity")
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        ButterKnife.bind(this)
        (application as WhatsMonitorApplication).appComponent.inject(this)
        updateInitialConfig()
    }

    private fun updateInitialConfig() {
        // Hidden first so that a Retry does not leave the old error up while the new request runs.
        errorSlate.visibility = View.GONE
        // The handler on mainLooper makes onReceiveResult run on the main thread, so the callbacks
        // below may touch views. Any code but RESULT_UPDATED, RESULT_FAILED included, counts as an
        // error.
        val receiver = object : ResultReceiver(Handler(mainLooper)) {
            override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
                if (resultCode == UpdateInitialConfigService.RESULT_UPDATED) onConfigUpdated() else showError()
            }
        }
        startService(Intent(this, UpdateInitialConfigService::class.java).putExtra(UpdateInitialConfigService.EXTRA_RECEIVER, receiver))
    }

    private fun onConfigUpdated() {
        @Suppress("DEPRECATION")
        val versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
        // min_version_code has no accessor, so a query on its field finds a config above this version
        val config = Realm.getDefaultInstance().use { it.where(InitialConfig::class.java).greaterThan("minVersionCode", versionCode).findFirst() }
        // Example: versionCode 12 with a stored minVersionCode of 15 finds the config and asks for
        // the update. A minimum of 12 or lower finds nothing and goes on to login.
        if (config == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            // Finished so that Back from the login screen does not return to the splash.
            finish()
        } else {
            updateLink = config.updateLink
            message.setText(R.string.update_required)
            message_container.visibility = View.VISIBLE
        }
    }

    private fun showError() {
        errorMessage.setText(R.string.error_initial_config)
        errorSlate.visibility = View.VISIBLE
    }

    fun onOkButtonClicked() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(updateLink)))
    }

    internal fun onRetryClicked() {
        updateInitialConfig()
    }

    override fun onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.selrania.SplashActivity")
        super.onStart()
    }

    override fun onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.selrania.SplashActivity")
        super.onResume()
    }
}

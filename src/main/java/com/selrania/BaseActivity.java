/*
 * Asks the ConnectivityManager for the active network and counts a null answer (no network at all)
 * as offline, just like a known network that is not connected.
 */
package com.selrania;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Base of every screen: tells whether a network connection is up.
 */
public class BaseActivity extends Activity {

    public boolean hasInternetConnection() {
        NetworkInfo networkInfo = ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}

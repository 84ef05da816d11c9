// Stand-in for Firebase Performance's AppStartTrace (Firebase is not served): records when the
// launcher activity was created, started and resumed, in milliseconds since boot.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class AppStartTrace {
    private static String launcherActivity;
    /**
     * Stored but never read or sent, unlike Firebase Performance's app start trace.
     */
    private static long onCreateTime, onStartTime, onResumeTime;

    public static synchronized void setLauncherActivityOnCreateTime(String activity) {
        launcherActivity = activity;
        onCreateTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void setLauncherActivityOnStartTime(String activity) {
        launcherActivity = activity;
        onStartTime = SystemClock.elapsedRealtime();
    }

    public static synchronized void setLauncherActivityOnResumeTime(String activity) {
        launcherActivity = activity;
        onResumeTime = SystemClock.elapsedRealtime();
    }
}

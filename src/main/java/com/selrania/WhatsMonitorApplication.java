/*
 * Application.onCreate runs before any activity or service is created. So Realm.init here precedes
 * every Realm.getDefaultInstance, and appComponent is ready before screens cast the application to
 * reach it.
 */
package com.selrania;

import android.app.Application;

import com.selrania.e.AppComponent;
import com.selrania.e.DaggerAppComponent;

import io.realm.Realm;

/**
 * Sets up Realm and builds the component that injects the screens and the service.
 */
public class WhatsMonitorApplication extends Application {
    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Realm.init(this);
        appComponent = DaggerAppComponent.create();
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }
}

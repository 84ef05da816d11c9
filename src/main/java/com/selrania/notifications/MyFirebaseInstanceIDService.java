/*
 * Keeps one eager instance that callers reach through getInstance. getFirebaseTokenAndInsert reads
 * the stored InitialConfig and User from a realm it opens. It asks FirebaseInstanceId for a token
 * scoped to the config's sender id and hands that token to a new AccountApi.
 */
package com.selrania.notifications;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.c.InitialConfig;
import com.selrania.c.User;

import io.realm.Realm;

import java.io.IOException;

/**
 * Sends this install's push token, for the sender id of the stored configuration, to the server
 * for the stored user.
 */
public class MyFirebaseInstanceIDService {
    /**
     * Built when the class loads; apart from the log tag, the class keeps no state.
     */
    private static final MyFirebaseInstanceIDService instance = new MyFirebaseInstanceIDService();
    private final String logTag = MyFirebaseInstanceIDService.class.getSimpleName();

    public static MyFirebaseInstanceIDService getInstance() {
        return instance;
    }

    /**
     * Throws IOException when no token can be had, as without a stored sender id.
     */
    public void getFirebaseTokenAndInsert() throws IOException {
        Realm realm = Realm.getDefaultInstance();
        InitialConfig config = realm.where(InitialConfig.class).findFirst();
        User user = realm.where(User.class).findFirst();
        realm.close();
        String token = FirebaseInstanceId.getInstance().getToken(config == null ? null : config.getFirebaseSenderId(), "FCM");
        // The server's answer only reaches the log, on the main thread; nothing is retried or
        // reported back to the caller.
        new AccountApi().addPushToken(user.getId(), token, new ApiCallback<Void>() {
            @Override
            public void onSuccess(Void response) {
                Log.d(logTag, "Push token sent.");
            }

            @Override
            public void onFailure(Throwable throwable, int status) {
                Log.d(logTag, "Could not send the push token, status " + status);
            }
        });
    }
}

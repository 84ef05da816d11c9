/*
 * doInBackground only enqueues getUser on the given AccountApi and returns at once. The answer
 * arrives later on the main thread, through AccountApi's executor. On success, copyToRealmOrUpdate
 * writes the fetched User in its own transaction, replacing the stored row with the same id; a
 * failure is only logged with its status.
 */
package com.selrania.utils;

import android.os.AsyncTask;
import android.util.Log;

import com.selrania.api.AccountApi;
import com.selrania.api.ApiCallback;
import com.selrania.c.User;

import io.realm.Realm;

/**
 * Fetches the user from the server and stores the answer in place of the stored copy.
 */
public class SyncUserTask extends AsyncTask<Void, Void, Void> {
    private final String logTag = SyncUserTask.class.getSimpleName();
    private final int userId;
    private final AccountApi accountApi;

    public SyncUserTask(int userId, AccountApi accountApi) {
        this.userId = userId;
        this.accountApi = accountApi;
    }

    @Override
    protected Void doInBackground(Void... params) {
        accountApi.getUser(userId, new ApiCallback<User>() {
            @Override
            public void onSuccess(User user) {
                Realm realm = Realm.getDefaultInstance();
                realm.beginTransaction();
                realm.copyToRealmOrUpdate(user);
                realm.commitTransaction();
                realm.close();
            }

            @Override
            public void onFailure(Throwable throwable, int status) {
                Log.d(logTag, "Could not sync the user, status " + status);
            }
        });
        return null;
    }
}

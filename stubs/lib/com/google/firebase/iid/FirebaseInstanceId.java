// Stand-in for Firebase's FirebaseInstanceId (Firebase is not served): one random id per install,
// and from it one push token per sender and scope.
package com.google.firebase.iid;

import java.io.IOException;
import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    /**
     * Changes each process, unlike Firebase's persistent id; tokens are built locally.
     */
    private final String id = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken(String senderId, String scope) throws IOException {
        if (senderId == null || senderId.isEmpty()) throw new IOException("MISSING_SENDER_ID");
        return id + ":" + senderId + ":" + scope;
    }
}

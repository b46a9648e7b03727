// Stand-in for Firebase's FirebaseInstanceId: a plain stand-in (see README).
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    /**
     * A fresh random UUID is made each process, while Firebase keeps its token across launches.
     */
    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** This install's push token: made once per process. */
    public String getToken() {
        return token;
    }
}

// Stand-in for Firebase Cloud Messaging: the token is made once for this install of the app
// (here, its process) and kept.
package com.google.firebase.messaging;

import java.util.UUID;

import billingapi.CallbackData;

public final class FirebaseMessaging {
    private static final FirebaseMessaging instance = new FirebaseMessaging();
    private String token;

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    /**
     * Answers synchronously, where Firebase returns a Task<String>.
     */
    public synchronized CallbackData getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return CallbackData.success(token);
    }
}

// Stand-in for Firebase Cloud Messaging's client, which needs Google's server and Play services: it hands out this
// install's token, made at random once and kept for the process.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public Task<String> getToken() {
        // Already complete, unlike Firebase's task, which completes after a network fetch.
        return Tasks.forResult(token);
    }
}

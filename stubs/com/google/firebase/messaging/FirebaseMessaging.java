// Stand-in for Firebase Cloud Messaging's client, which needs Google's server and Play services: it hands out this
// install's token, made at random once and kept for the process.
package com.google.firebase.messaging;

import java.util.UUID;

import tasks.PendingTask;
import tasks.PendingTaskImpl;

public final class FirebaseMessaging {
    private static FirebaseMessaging instance;

    private final String token = UUID.randomUUID().toString();

    public static synchronized FirebaseMessaging getInstance() {
        if (instance == null) {
            instance = new FirebaseMessaging();
        }
        return instance;
    }

    public PendingTask getToken() {
        PendingTaskImpl task = new PendingTaskImpl();
        task.complete(token, null);
        return task;
    }
}

/*
 * On API 26 and later, builds a notification channel through d_2 when the application process
 * starts and registers it with the system NotificationManager; on older versions nothing is
 * registered.
 */
package com.selmenix.app;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import c0.d_2;

public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Notification channels exist only from API 26, so this block is skipped on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Tạo kênh thông báo
            d_2.buildAudioAttributes();
            NotificationChannel channel = d_2.newChannel();
            d_2.describe(channel);
            d_2.setSound(channel);
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }
    }
}

/*
 * Handles Firebase Cloud Messaging callbacks. Each incoming message is reduced to a title and
 * body, logged with a hex dump of the title's UTF-8 bytes, shown as a toast, and posted as a
 * notification that reopens MainActivity with an optional deepLink extra. New registration tokens
 * are saved and then posted through PushTokenManager. The notification uses channel id
 * texx_notifications, which on API 26 and later must already exist for it to appear.
 */
package com.selmenix.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.shell.HexFormatter;
import app.shell.PushTokenManager;

import kotlin.text.Charsets;

public class PushService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        // Title order: data payload "title", then the notification payload title, then the app
        // name, so title is never null.
        String title   = message.getData().get("title");
        if (title == null) {
            RemoteMessage.Notification notification = message.getNotification();
            title = notification != null ? notification.getTitle() : null;
            if (title == null) {
                title = getString(R.string.app_name);
            }
        }

        // Body follows the same order but ends at an empty string instead of the app name.
        String body    = message.getData().get("body");
        if (body == null) {
            RemoteMessage.Notification notification = message.getNotification();
            String notificationBody = notification != null ? notification.getBody() : null;
            body = notificationBody != null ? notificationBody : "";
        }

        String deepLink = message.getData().get("deepLink");
        String imageUrl = message.getData().get("imageUrl");

        // Các byte của tiêu đề dạng hex, cách nhau bởi dấu cách
        byte[] titleBytes = title.getBytes(Charsets.UTF_8);
        HexFormatter formatter = HexFormatter.upperHexZero;
        StringBuilder hexBuilder = new StringBuilder();
        int count = 0;
        for (byte b : titleBytes) {
            // The space goes before every byte but the first, leaving no leading or trailing
            // separator.
            if (++count > 1) {
                hexBuilder.append(" ");
            }
            hexBuilder.append(formatter.invoke(b));
        }
        String titleBytesHex = hexBuilder.toString();

        // length() counts UTF-16 chars, which can differ from the byte count logged next.
        Log.i("PushService", "TITLE str=[" + title + "] len=" + title.length());
        Log.i("PushService", "TITLE bytes=" + titleBytesHex);
        Log.i("PushService", "BODY  str=[" + body + "] len=" + body.length());
        Log.i("PushService", "DEVICE " + android.os.Build.MANUFACTURER + " "
                + android.os.Build.MODEL + " api=" + android.os.Build.VERSION.SDK_INT);

        // 1) Hiện tiêu đề bằng toast trên luồng chính
        final String t = title;
        // Messages arrive off the main thread, and a toast needs a looper thread, so it is posted
        // to the main looper.
        new Handler(Looper.getMainLooper()).post(() ->
                Toast.makeText(this, t, Toast.LENGTH_LONG).show());

        // 2) Luôn hiện notification
        showNotification(title, body, deepLink);
    }

    @Override
    public void onNewToken(@NonNull String token) {
        PushTokenManager.saveToken(this, token);
        // The token is stored locally before it is sent.
        PushTokenManager.postToken(1, this, token);
    }

    private void showNotification(String title, String body, String deepLink) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (deepLink != null) intent.putExtra("deepLink", deepLink);

        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;

        // The request code comes from the clock, so separate notifications get different codes and
        // FLAG_UPDATE_CURRENT does not overwrite an earlier pending intent's deepLink extra; an
        // explicit mutability flag is required from API 31.
        PendingIntent pending = PendingIntent.getActivity(
                this, (int) System.currentTimeMillis(), intent, flags);

        String channelId = "texx_notifications";

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setContentTitle(title);
        builder.setContentText(body);
        builder.setAutoCancel(true);
        builder.setContentIntent(pending);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH); // ưu tiên cao
        // The big text style shows the whole body when expanded, while the collapsed view shows
        // the content text.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.bigText(body);
        builder.setStyle(style);

        Notification notification = builder.build();

        try {
            // The clock-based id makes each message add a notification rather than replace the
            // last; a SecurityException is swallowed, leaving only the toast.
            NotificationManagerCompat.from(this).notify((int) System.currentTimeMillis(), notification);
        } catch (SecurityException e) {
            // Quyền chưa được cấp
        }
    }
}

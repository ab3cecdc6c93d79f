/*
 * Sets up the one notification channel the app posts on, with high importance, vibration and the
 * default notification sound. The steps share the static audioAttributes, so setSound must run
 * after buildAudioAttributes has filled it.
 */
package c0;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.media.AudioAttributes;
import android.media.RingtoneManager;

/**
 * Builds the app's notification channel; App.onCreate calls buildAudioAttributes, newChannel, describe and
 * setSound in that order (API 26+).
 */
public abstract class d_2 {
    /**
     * Null until buildAudioAttributes runs; setSound passes whatever it holds at that moment.
     */
    public static AudioAttributes audioAttributes;

    // The attributes the channel's sound plays with.
    public static void buildAudioAttributes() {
        audioAttributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build();
    }

    // PushService posts on this id and marks its notifications high priority.
    public static NotificationChannel newChannel() {
        return new NotificationChannel("texx_notifications", "Notifications",
                NotificationManager.IMPORTANCE_HIGH);
    }

    public static void describe(NotificationChannel channel) {
        channel.setDescription("Messages from the portal");
        channel.enableVibration(true);
    }

    public static void setSound(NotificationChannel channel) {
        // Sets the system's default notification sound, played with the usage and content type
        // built above.
        channel.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION), audioAttributes);
    }
}

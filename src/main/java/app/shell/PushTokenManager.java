/*
 * Stores the FCM token in texx_prefs, posts it to the push-token endpoint on a new thread for each
 * attempt, and schedules retries on the main looper. The shared OkHttp client uses 15-second
 * connect, write and read timeouts. The post and retry runnables receive the attempt number,
 * context and token.
 */
package app.shell;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retry.RetryRunnable;
import upload.TokenPostRunnable;

public abstract class PushTokenManager {
    public static final OkHttpClient httpClient;
    public static final Handler mainHandler;

    static {
        httpClient = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).build();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Gives up after the third attempt; otherwise retries on the main thread after 5s, 15s or 60s.
    public static final void scheduleRetry(int attempt, Context context, String token) {
        if (attempt >= 3) {
            Log.e("PushTokenManager", "All attempts failed — will retry on next app start");
            // Clearing fcm_token_sent marks the token as still unsent once the retries are used
            // up.
            context.getSharedPreferences("texx_prefs", Context.MODE_PRIVATE).edit().putBoolean("fcm_token_sent", false).apply();
            return;
        }
        // Attempt 1 waits 5000 ms and attempt 2 waits 15000 ms; any other value below 3, including
        // 0, waits 60000 ms.
        long delay = attempt != 1 ? attempt != 2 ? 60000L : 15000L : 5000L;
        Log.d("PushTokenManager", "Retry in " + (delay / 1000) + "s (attempt " + (attempt + 1) + ")");
        mainHandler.postDelayed(new RetryRunnable(attempt, context, token), delay);
    }

    public static final void saveToken(Context context, String token) {
        // Saving a token also resets fcm_token_sent, so a new token counts as not yet delivered.
        context.getSharedPreferences("texx_prefs", Context.MODE_PRIVATE).edit().putString("fcm_token", token).putBoolean("fcm_token_sent", false).apply();
    }

    public static final void postToken(int attempt, Context context, String token) {
        Log.d("PushTokenManager", "POST start (attempt " + attempt + "): https://api.portal.example/api/v1/push-tokens/register-device");
        new Thread(new TokenPostRunnable(attempt, context, token)).start();
    }
}

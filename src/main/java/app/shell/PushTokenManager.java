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
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(15L, TimeUnit.SECONDS).writeTimeout(15L, TimeUnit.SECONDS).readTimeout(15L, TimeUnit.SECONDS).build();
        httpClient = client;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    // Gives up after the third attempt; otherwise retries on the main thread after 5s, 15s or 60s.
    public static final void scheduleRetry(int i, Context context, String token) {
        if (i >= 3) {
            Log.e("PushTokenManager", "All attempts failed — will retry on next app start");
            context.getSharedPreferences("texx_prefs", 0).edit().putBoolean("fcm_token_sent", false).apply();
            return;
        }
        long delay = i != 1 ? i != 2 ? 60000L : 15000L : 5000L;
        Log.d("PushTokenManager", "Retry in " + (delay / 1000) + "s (attempt " + (i + 1) + ")");
        mainHandler.postDelayed(new RetryRunnable(i, context, token), delay);
    }

    public static final void saveToken(Context context, String token) {
        context.getSharedPreferences("texx_prefs", 0).edit().putString("fcm_token", token).putBoolean("fcm_token_sent", false).apply();
    }

    public static final void postToken(int i, Context context, String token) {
        Log.d("PushTokenManager", "POST start (attempt " + i + "): https://api.portal.example/api/v1/push-tokens/register-device");
        new Thread(new TokenPostRunnable(i, context, token)).start();
    }
}

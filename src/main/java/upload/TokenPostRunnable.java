/*
 * Uploads one push token as JSON to the portal's register-device endpoint, on the thread that runs
 * it, and blocks until the reply arrives. On a 2xx reply it sets fcm_token_sent in texx_prefs and
 * stops. Any other status or an IOException falls through to PushTokenManager.scheduleRetry with
 * the same attempt number, and that method decides whether another try follows.
 */
package upload;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import app.shell.PushTokenManager;

public final class TokenPostRunnable implements Runnable {
    public final int attempt;
    public final Context context;
    public final String token;

    public TokenPostRunnable(int attempt, Context context, String token) {
        this.attempt = attempt;
        this.context = context;
        this.token = token;
    }

    // The portal.api system property points the upload at another server.
    @Override
    public final void run() {
        String url = System.getProperty("portal.api", "https://api.portal.example")
                + "/api/v1/push-tokens/register-device";
        // JSONObject.quote escapes the token and adds the surrounding quotes, so a token
        // containing quotes or backslashes still gives valid JSON.
        String json = "{\"token\":" + JSONObject.quote(this.token) + ",\"platform\":\"android\"}";
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(json, MediaType.get("application/json; charset=utf-8")))
                .build();
        // The try-with-resources closes the response on every path, including the early return,
        // which releases the connection.
        try (Response response = PushTokenManager.httpClient.newCall(request).execute()) {
            if (response.isSuccessful()) {
                Log.d("PushTokenManager", "POST ok (attempt " + this.attempt + "): " + response.code());
                this.context.getSharedPreferences("texx_prefs", Context.MODE_PRIVATE).edit().putBoolean("fcm_token_sent", true).apply();
                return;
            }
            Log.e("PushTokenManager", "POST failed (attempt " + this.attempt + "): " + response.code());
        } catch (IOException e) {
            Log.e("PushTokenManager", "POST error (attempt " + this.attempt + "): " + e.getMessage());
        }
        PushTokenManager.scheduleRetry(this.attempt, this.context, this.token);
    }
}

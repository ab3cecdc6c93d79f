/*
 * Gives page JavaScript fixed platform facts and the stored push token through
 * @JavascriptInterface methods.
 */
package app.shell;

import android.content.Context;
import android.webkit.JavascriptInterface;

public final class AppJsBridge {
    public final Context context;

    public AppJsBridge(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public final String getPlatform() {
        return "android";
    }

    @JavascriptInterface
    public final String getAppVersion() {
        return "1.0.0";
    }

    @JavascriptInterface
    public final boolean isApp() {
        return true;
    }

    @JavascriptInterface
    public final String getPartnerCode() {
        return "";
    }

    @JavascriptInterface
    public final String getFCMToken() {
        // Reads the token that PushTokenManager.saveToken writes under fcm_token in texx_prefs,
        // and gives an empty string when none has been saved so JavaScript never receives null.
        String token = this.context.getSharedPreferences("texx_prefs", Context.MODE_PRIVATE).getString("fcm_token", null);
        return token == null ? "" : token;
    }
}

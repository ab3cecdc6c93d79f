package app.shell;

import android.content.Context;
import android.webkit.JavascriptInterface;

import okhttp3.OkHttpClient;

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
        OkHttpClient client = PushTokenManager.httpClient;
        Context context = this.context;
        String string = context.getSharedPreferences("texx_prefs", 0).getString("fcm_token", null);
        return string == null ? "" : string;
    }
}

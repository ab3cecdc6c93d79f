/*
 * Hosts one WebView that loads pages under a fixed base origin, with client callbacks and a
 * JavaScript bridge attached before the first load. The start URL comes from a deepLink extra,
 * else from the intent's data URI, else the base. Any built URL whose scheme, host or port differs
 * from the base, or that has user info or a backslash, is replaced by the base. Back presses walk
 * WebView history first, and the WebView is paused and resumed with the activity.
 */
package com.selmenix.app;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.shell.AppJsBridge;
import app.shell.AppWebChromeClient;
import app.shell.AppWebViewClient;

public class MainActivity extends AppCompatActivity {

    public WebView webView;
    public boolean isReady = false;

    /**
     * Created as a field so it is registered before the activity starts; the callback ignores
     * whether the permission was granted.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    result -> { });

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        webView = findViewById(R.id.webView);

        // ── WebView Settings ──
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setUserAgentString(settings.getUserAgentString() + " ShellApp/1.0.0");

        webView.setWebViewClient(new AppWebViewClient(this));
        webView.setWebChromeClient(new AppWebChromeClient(this));
        // The bridge object is reachable from page scripts under the global name TexxNative.
        webView.addJavascriptInterface(new AppJsBridge(this), "TexxNative");

        // ── Xử lý Deep Link ──
        Intent intent = getIntent();
        String deepLink = intent != null ? intent.getStringExtra("deepLink") : null;
        Uri    data     = intent != null ? intent.getData() : null;

        String BASE_URL = "https://app.example";
        String loadUrl;

        if (deepLink != null) {
            loadUrl = BASE_URL + deepLink;
        } else if (data != null) {
            // Only path and query are kept from the data URI; its own scheme, host and fragment
            // are dropped in favour of the base.
            String path = data.getPath() != null ? data.getPath() : "";
            String query = data.getQuery() != null ? "?" + data.getQuery() : "";
            loadUrl = BASE_URL + path + query;
        } else {
            loadUrl = BASE_URL;
        }

        if (!isSameOrigin(loadUrl, BASE_URL)) {
            loadUrl = BASE_URL;
        }

        webView.loadUrl(loadUrl);

        // ── Xin quyền thông báo Android 13+ ──
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                    != PackageManager.PERMISSION_GRANTED) {
                permissionLauncher.launch("android.permission.POST_NOTIFICATIONS");
            }
        }
    }

    /**
     * Back moves through page history until none is left, then the activity handles it normally.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    public WebView getWebView() { return webView; }

    private static boolean isSameOrigin(String url, String base) {
        if (url.indexOf('\\') >= 0) {
            return false;
        }
        Uri target = Uri.parse(url);
        Uri origin = Uri.parse(base);
        return origin.getScheme().equalsIgnoreCase(target.getScheme())
                && origin.getHost().equalsIgnoreCase(target.getHost())
                && origin.getPort() == target.getPort()
                && target.getUserInfo() == null;
    }
}

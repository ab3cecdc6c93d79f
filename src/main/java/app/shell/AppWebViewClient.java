/*
 * Drives the main WebView. The first finished page starts a Firebase Messaging token fetch, whose
 * result goes to TokenFetchLambda kind 0 with the activity as context. Main-frame load errors show
 * a bundled offline page, and link clicks either stay in the WebView for listed hosts or are sent
 * out as ACTION_VIEW intents. The activity's isReady flag is the only state shared across
 * callbacks.
 */
package app.shell;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import callbacks.CallbackLambda;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.messaging.FirebaseMessaging;
import com.selmenix.app.MainActivity;

import handlers.HandlerLambda;

import java.util.List;
import java.util.concurrent.Executor;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class AppWebViewClient extends WebViewClient {
    public final MainActivity activity;
    /**
     * Hosts are matched exactly, ignoring case, so a subdomain not listed here leaves the WebView.
     */
    public final List<String> allowedHosts;

    public AppWebViewClient(MainActivity activity) {
        this.activity = activity;
        this.allowedHosts = CollectionsKt.listOf(new String[]{"downloads.example", "portal.example", "api.portal.example", "mirror-a.example", "mirror-b.example", "mirror-c.example", "mirror-d.example", "mirror-e.example", "10.0.2.2", "localhost"});
    }

    // The FCM token is fetched once, after the first page has finished loading.
    @Override // android.webkit.WebViewClient
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        MainActivity mainActivity = this.activity;
        if (!mainActivity.isReady) {
            // The flag is set before the fetch starts, so later page loads in the same activity
            // skip it.
            mainActivity.isReady = true;
            Log.d("PushTokenManager", "token fetch start");
            Task<String> token = FirebaseMessaging.getInstance().getToken();
            TokenFetchLambda lambda = new TokenFetchLambda(0, mainActivity);
            CallbackLambda listener = new CallbackLambda(10, lambda);
            // Both the success and failure listeners run on the main thread.
            Executor executor = TaskExecutors.MAIN_THREAD;
            token.addOnSuccessListener(executor, listener);
            token.addOnFailureListener(executor, new HandlerLambda(20));
        }
    }

    @Override // android.webkit.WebViewClient
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override // android.webkit.WebViewClient
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Errors on images, scripts or other subresources are ignored, so a page is not replaced
        // because of one failed asset.
        if (request.isForMainFrame()) {
            view.loadUrl("file:///android_asset/offline.html");
        }
    }

    // Allowed hosts stay in the WebView; anything else is handed to other apps.
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri url = request.getUrl();
        for (String allowedHost : this.allowedHosts) {
            // A URL without a host, such as tel: or mailto:, never matches and falls through to
            // the intent branches.
            String host = url.getHost();
            if (host != null && StringsKt.equals(host, allowedHost, true)) {
                return false;
            }
        }
        String scheme = url.getScheme();
        if ("tel".equals(scheme) || "mailto".equals(scheme)) {
            try {
                this.activity.startActivity(new Intent("android.intent.action.VIEW", url));
            } catch (Exception ignored) {
            }
            // Returning true stops the WebView from loading the URL itself, even when no app could
            // take the intent and the exception was swallowed.
            return true;
        }
        try {
            this.activity.startActivity(new Intent("android.intent.action.VIEW", url));
        } catch (Exception ignored) {
        }
        return true;
    }
}

/*
 * Robolectric tests of the main screen: the notification channel at app start, the WebView's
 * settings, clients and bridge, deep links resolved onto the portal origin, the permission
 * request, back and lifecycle forwarding, link routing, the offline page and pop-up windows.
 * Robolectric's WebView loads nothing and calls no client callbacks, so each test reads the last
 * URL passed to loadUrl or calls the client's methods itself.
 */
package com.selmenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import app.shell.AppJsBridge;
import app.shell.AppWebChromeClient;
import app.shell.AppWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * setup() drives the activity through create, start, resume and visible; with a null intent,
     * Robolectric supplies a plain launch intent for MainActivity.
     */
    private static MainActivity start(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    private static String loaded(MainActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    /**
     * Only the URL and the main-frame flag vary; the other answers are fixed, so a client reading
     * them sees an ordinary user-initiated GET.
     */
    static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void appStartCreatesHighImportanceChannel() {
        start(null);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // The id and importance are those set in d_2.newChannel.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                manager.getNotificationChannel("texx_notifications").getImportance());
    }

    @Test
    public void mainScreenLoadsPortalWithSettingsClientsAndBridge() {
        MainActivity activity = start(null);
        ShadowWebView web = shadowOf(activity.webView);
        System.out.println("MainActivity started; WebView loaded " + web.getLastLoadedUrl());
        assertEquals("https://app.example", web.getLastLoadedUrl());
        assertTrue(activity.webView.getSettings().getUserAgentString().endsWith(" ShellApp/1.0.0"));
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, activity.webView.getSettings().getMixedContentMode());
        assertTrue(web.getJavascriptInterface("TexxNative") instanceof AppJsBridge);
        assertTrue(web.getWebViewClient() instanceof AppWebViewClient);
        assertTrue(web.getWebChromeClient() instanceof AppWebChromeClient);
    }

    @Test
    public void deepLinksLoadOnThePortalOriginOnly() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://other.example/a/b?x=1#f"));
        assertEquals("https://app.example/a/b?x=1", loaded(start(view)));
        // A deepLink extra wins over the intent's data URI.
        assertEquals("https://app.example/news?id=7", loaded(start(new Intent(view).putExtra("deepLink", "/news?id=7"))));
        assertEquals("https://app.example", loaded(start(new Intent().putExtra("deepLink", ".other.example"))));
        assertEquals("https://app.example", loaded(start(new Intent().putExtra("deepLink", "@app.example"))));
        assertEquals("https://app.example", loaded(start(new Intent().putExtra("deepLink", "\\@evil.example"))));
    }

    @Test
    public void asksForNotificationPermissionOnlyWhenNotGranted() {
        MainActivity activity = start(null);
        // While the permission is not granted, starting the activity asks for POST_NOTIFICATIONS.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);
        // The activity's result registry knows the code, so the answer reaches the launcher's callback.
        assertTrue(activity.getActivityResultRegistry().dispatchResult(asked.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS,
                        new int[]{PackageManager.PERMISSION_GRANTED})));

        // Once the permission is granted, a fresh activity requests nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertNull(shadowOf(start(null)).getLastRequestedPermission());
    }

    @Test
    public void backAndLifecycleReachTheWebView() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowWebView web = shadowOf(activity.webView);
        // The activity forwards its resume and pause to the WebView.
        assertTrue(web.wasOnResumeCalled());
        controller.pause();
        assertTrue(web.wasOnPauseCalled());

        // With history available, back steps back in the WebView and the activity stays; without
        // history, back finishes the activity.
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksToAllowedHostsStayOthersGoToApps() {
        MainActivity activity = start(null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // Clears intents queued during start-up, so only the ones started by the calls below are
        // seen.
        shadowOf(activity).clearNextStartedActivities();
        // The host comparison ignores case: Portal.Example stays in the WebView and starts
        // nothing.
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, request("https://Portal.Example/x", true)));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Other schemes, other hosts and even a subdomain of the portal go to other apps as
        // ACTION_VIEW intents that carry the URL unchanged.
        for (String url : new String[]{"tel:123", "https://elsewhere.example/", "https://www.portal.example/"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(url, true)));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(url, started.getDataString());
        }

        // checkActivities(true) makes startActivity throw when no app handles the intent; the
        // client must still report these URLs as handled.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        for (String url : new String[]{"mailto:a@nowhere.example", "https://nowhere.example/"}) {
            assertTrue(client.shouldOverrideUrlLoading(activity.webView, request(url, true)));
        }
    }

    @Test
    public void mainFrameErrorLoadsShippedOfflinePage() throws Exception {
        MainActivity activity = start(null);
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        // A failed sub-resource leaves the current page alone; the error argument is null, so the
        // client must not depend on it.
        client.onReceivedError(activity.webView, request("https://app.example/img.png", false), null);
        assertEquals("https://app.example", loaded(activity));
        client.onReceivedError(activity.webView, request("https://app.example/", true), null);
        assertEquals("file:///android_asset/offline.html", loaded(activity));
        // read() returns -1 at the end of a stream, so a positive first byte shows the asset
        // exists and is not empty.
        assertTrue(activity.getAssets().open("offline.html").read() > 0);
    }

    @Test
    public void newWindowNavigationsLoadInMainWebView() {
        MainActivity activity = start(null);
        // Built on the main webView, as WebView does when a page asks for a window; onCreateWindow
        // puts the new WebView into it.
        WebView.WebViewTransport transport = activity.webView.new WebViewTransport();
        // A handler on the main looper gives the message a target, which sendToTarget needs.
        Message message = Message.obtain(new Handler(Looper.getMainLooper()), 0, transport);
        assertTrue(shadowOf(activity.webView).getWebChromeClient()
                .onCreateWindow(activity.webView, false, true, message));
        WebView window = transport.getWebView();
        // True means the pop-up's client took over the load, and the URL then shows up in the main
        // WebView.
        assertTrue(shadowOf(window).getWebViewClient()
                .shouldOverrideUrlLoading(window, request("https://app.example/popup", true)));
        assertEquals("https://app.example/popup", loaded(activity));
    }
}

/*
 * Robolectric tests of push handling: the token upload after the first page finishes, retries
 * after 5 and then 15 seconds with a stop after three attempts, onNewToken, messages turned into
 * notifications and a toast, and the JavaScript bridge. Uploads reach a local MockWebServer
 * through the portal.api property. The tests advance the main looper by hand, so a scheduled retry
 * fires only when looper time passes its delay.
 */
package com.selmenix.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;

import java.net.InetAddress;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.shell.AppJsBridge;
import app.shell.PushTokenManager;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * This is the file TokenPostRunnable writes fcm_token_sent to; mode 0 is MODE_PRIVATE.
     */
    private final SharedPreferences prefs =
            RuntimeEnvironment.getApplication().getSharedPreferences("texx_prefs", 0);

    @Before
    public void startPortal() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Port 0 let the system pick a free port, and this property points TokenPostRunnable's URL
        // at it.
        System.setProperty("portal.api", "http://127.0.0.1:" + server.getPort());
    }

    @After
    public void stopPortal() throws Exception {
        System.clearProperty("portal.api");
        server.shutdown();
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, then asserts once more so a
     * timeout fails the test. This lets the test wait for work it cannot join, such as the upload
     * writing prefs or logs.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void awaitLog(String message) throws InterruptedException {
        // ShadowLog keeps every Log call, and messages are matched by prefix, so any text after
        // the prefix does not matter.
        await(() -> ShadowLog.getLogsForTag("PushTokenManager").stream().anyMatch(l -> l.msg.startsWith(message)));
    }

    private String postedToken() throws Exception {
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/api/v1/push-tokens/register-device", request.getPath());
        JSONObject body = new JSONObject(request.getBody().readUtf8());
        assertEquals("android", body.getString("platform"));
        return body.getString("token");
    }

    /** Starts MainActivity and calls onPageFinished as the WebView would, then runs the token listener. */
    private MainActivity finishFirstPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebViewClient client = shadowOf(activity.webView).getWebViewClient();
        client.onPageFinished(activity.webView, "https://app.example");
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void firstPageRegistersTheTokenOnce() throws Exception {
        String[] token = new String[1];
        // Runnable::run runs the listener at once, and the stub's task is already complete, so
        // token[0] is set before the activity starts. The stub keeps one token per process, so
        // this equals what the activity sends.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(Runnable::run,
                result -> token[0] = result);
        server.enqueue(new MockResponse());
        MainActivity activity = finishFirstPage();
        assertEquals(token[0], postedToken());
        // The token is also stored as fcm_token.
        assertEquals(token[0], prefs.getString("fcm_token", null));
        await(() -> prefs.getBoolean("fcm_token_sent", false));

        // A later page with fcm_token_sent already true sends nothing, so the server still counts
        // one request.
        shadowOf(activity.webView).getWebViewClient().onPageFinished(activity.webView, "https://app.example/next");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(prefs.getBoolean("fcm_token_sent", false));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void failedUploadRetriesAfterFiveSeconds() throws Exception {
        // The first upload fails with 500, and the retry gets the default 200.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse());
        finishFirstPage();
        postedToken();
        awaitLog("Retry in 5s");
        // 4900 ms of looper time falls short of the 5 s delay, so no request arrives; another 100
        // ms reaches 5000 ms and the retry goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(server.takeRequest(200, TimeUnit.MILLISECONDS));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        postedToken();
        await(() -> prefs.getBoolean("fcm_token_sent", false));
    }

    @Test
    public void uploadGivesUpAfterThirdAttempt() throws Exception {
        // Three 500 replies: attempt 1 fails and waits 5 s, attempt 2 fails and waits 15 s, and
        // attempt 3 fails with no retry scheduled.
        for (int i = 0; i < 3; i++) {
            server.enqueue(new MockResponse().setResponseCode(500));
        }
        finishFirstPage();
        postedToken();
        awaitLog("Retry in 5s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        postedToken();
        awaitLog("Retry in 15s");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        postedToken();
        awaitLog("All attempts failed");
        // Five more minutes of looper time bring no fourth request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(3, server.getRequestCount());
        // With true as the default, this passes only if fcm_token_sent was written as false, not
        // merely left unset.
        assertFalse(prefs.getBoolean("fcm_token_sent", true));
    }

    @Test
    public void newTokenIsSavedAndPosted() throws Exception {
        server.enqueue(new MockResponse());
        // The service is created and onNewToken is called directly, bypassing the stub's intent
        // path.
        Robolectric.setupService(PushService.class).onNewToken("t-1");
        assertEquals("t-1", prefs.getString("fcm_token", null));
        assertEquals("t-1", postedToken());
        await(() -> prefs.getBoolean("fcm_token_sent", false));
    }

    private Notification receive(Intent message) {
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Emptied first, so get(0) is the notification for this message.
        manager.cancelAll();
        message.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        // The stub turns the intent's extras into the RemoteMessage, and the action routes it to
        // onMessageReceived.
        Robolectric.buildService(PushService.class, message).create().startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(manager).getAllNotifications().get(0);
    }

    @Test
    public void pushMessagePostsNotificationAndToast() {
        Notification shown = receive(new Intent()
                .putExtra("title", "Hi").putExtra("body", "News").putExtra("deepLink", "/news?id=7"));
        assertEquals("texx_notifications", shown.getChannelId());
        assertEquals("Hi", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("News", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("News", shown.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // Tapping opens MainActivity with the deepLink extra, which MainActivity resolves onto the
        // portal origin.
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("/news?id=7", tap.getStringExtra("deepLink"));
        assertEquals("Hi", ShadowToast.getTextOfLatestToast());

        // Without data keys, the title and body come from the notification payload.
        shown = receive(new Intent().putExtra("gcm.notification.title", "T").putExtra("gcm.notification.body", "B"));
        assertEquals("T", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("B", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // With neither payload, the title falls back to Selmenix and the body to an empty string.
        shown = receive(new Intent());
        assertEquals("Selmenix", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void bridgeAnswersThePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppJsBridge bridge = (AppJsBridge) shadowOf(activity.webView).getJavascriptInterface("TexxNative");
        assertEquals("android", bridge.getPlatform());
        assertEquals("1.0.0", bridge.getAppVersion());
        assertTrue(bridge.isApp());
        // An unset partner code and an unset token read as empty strings; no page has finished, so
        // no token has been fetched or saved yet.
        assertEquals("", bridge.getPartnerCode());
        assertEquals("", bridge.getFCMToken());
        // From then on, the bridge returns the value passed to saveToken.
        PushTokenManager.saveToken(activity, "saved");
        assertEquals("saved", bridge.getFCMToken());
    }
}

/*
 * Serves the page's requests for new windows: onCreateWindow hands back a fresh WebView through
 * the transport carried in the result message, and that WebView's client is bound to the
 * activity's webView.
 */
package app.shell;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.selmenix.app.MainActivity;

public final class AppWebChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppWebChromeClient(MainActivity activity) {
        this.activity = activity;
    }

    // A window the page opens gets a WebView whose navigations all load in the main WebView.
    @Override // android.webkit.WebChromeClient
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        WebView window = new WebView(this.activity);
        window.setWebViewClient(new InWebViewClient(this.activity.webView));
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(window);
        // Sending the message completes the hand-off to the page, and returning true tells WebView
        // that a window was made.
        resultMsg.sendToTarget();
        return true;
    }
}

/*
 * Keeps every navigation inside one WebView by reloading the requested URL in the stored view.
 */
package app.shell;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class InWebViewClient extends WebViewClient {
    public final WebView webView;

    public InWebViewClient(WebView webView) {
        this.webView = webView;
    }

    // Every navigation is loaded into the same WebView.
    @Override // android.webkit.WebViewClient
    public boolean shouldOverrideUrlLoading(WebView v, WebResourceRequest request) {
        String uri = request.getUrl().toString();
        this.webView.loadUrl(uri);
        // Returning true cancels the original navigation, since loadUrl has already started it
        // again.
        return true;
    }
}

/*
 * Hosts the page and carries its replies: onCreate builds the WebView, and sendResult turns each
 * reply into a replayResult call evaluated in that WebView. Subclasses may read webView only after
 * super.onCreate has set it.
 */
package app.replay;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * Shows the game page in a WebView and gives it the ReplayBridge interface to call.
 */
public class ReplayActivity extends Activity {
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // The interface is added before loadUrl because a WebView only exposes added objects from
        // the next page load on.
        webView.addJavascriptInterface(new ReplayBridge(this), "ReplayBridge");
        setContentView(webView);
        webView.loadUrl("file:///android_asset/index.html");
    }

    /**
     * Hands result, a JavaScript expression, to the page's receiver under id. It may be called
     * from any thread; the script runs on the UI thread. An empty result reaches the page as
     * undefined.
     */
    public void sendResult(String id, String result) {
        // For example, id GoogleSignOut with result "" gives replayResult("GoogleSignOut",
        // undefined); result must not be null, since isEmpty is called on it.
        String script = "replayResult(" + JSONObject.quote(id) + ", " + (result.isEmpty() ? "undefined" : result) + ")";
        runOnUiThread(() -> webView.evaluateJavascript(script, null));
    }
}

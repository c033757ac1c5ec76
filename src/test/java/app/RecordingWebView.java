/*
 * Robolectric shadow of WebView that adds every script passed to evaluateJavascript to a shared
 * static list, echoes it to standard output while print is true, and then hands the call on to
 * ShadowWebView.
 */
package app;

import android.webkit.ValueCallback;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * Keeps every script the app evaluates in the page, and prints it when print is set.
 */
@Implements(WebView.class)
public class RecordingWebView extends ShadowWebView {
    /**
     * Static, so tests and Start can read it without a handle on the shadow; the copy-on-write
     * list can be read while scripts are being added.
     */
    public static final List<String> scripts = new CopyOnWriteArrayList<>();
    public static boolean print;

    @Implementation
    @Override
    protected void evaluateJavascript(String script, ValueCallback<String> callback) {
        scripts.add(script);
        if (print) {
            System.out.println("page: " + script);
        }
        super.evaluateJavascript(script, callback);
    }
}

/*
 * Checks MainActivity's startup, its replies when no billing service can be bound, and how
 * WebConsoleClient logs or throws on page console messages.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import app.billing.WebConsoleClient;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MainActivityTest {
    @Test
    public void startsWithTheBridgeRegisteredAndThePageLoaded() {
        Page page = new Page();
        assertNotNull(shadowOf(page.activity.webView).getJavascriptInterface("ReplayBridge"));
        assertEquals("file:///android_asset/index.html", shadowOf(page.activity.webView).getLastLoadedUrl());
        assertTrue(page.activity.webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void withoutThePlayStoreBillingIsUnavailable() throws Exception {
        // No PlayStore is installed in this test, so the billing client finds no service to bind.
        Page page = new Page();
        page.call("CheckForPreviousPurchases");
        assertEquals("{ error: `Billing service unavailable on device.` }", page.reply("CheckForPreviousPurchases"));
        page.call("RequestPlayStoreProductInfo", "gems");
        // Product info still replies, with an empty list.
        assertEquals("[]", page.reply("RequestPlayStoreProductInfo"));
    }

    private static ConsoleMessage message(String text, ConsoleMessage.MessageLevel level) {
        return new ConsoleMessage(text, "game.js", 7, level);
    }

    @Test
    public void consoleErrorsAreLoggedCrashMessagesThrowAndScriptErrorMakesEveryErrorThrow() {
        Page page = new Page();
        WebChromeClient client = shadowOf(page.activity.webView).getWebChromeClient();
        assertTrue(client instanceof WebConsoleClient);

        client.onConsoleMessage(message("x is undefined", ConsoleMessage.MessageLevel.ERROR));
        client.onConsoleMessage(message("loaded", ConsoleMessage.MessageLevel.LOG));
        assertEquals("Error on line 7 of game.js: x is undefined", ShadowLog.getLogsForTag("TIG2").get(0).msg);
        // A non-error message is logged at DEBUG, as the second entry under TIG2.
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag("TIG2").get(1).type);

        RuntimeException crash = assertThrows(RuntimeException.class,
                () -> client.onConsoleMessage(message("__crash_game__level 3 broke", ConsoleMessage.MessageLevel.ERROR)));
        // The text after __crash_game__ becomes the exception message.
        assertEquals("level 3 broke", crash.getMessage());

        assertFalse(page.activity.x);
        // This crash message must not throw; it only sets x.
        client.onConsoleMessage(message("__crash_game__Script error.", ConsoleMessage.MessageLevel.ERROR));
        assertTrue(page.activity.x);
        // After that, a plain error that was only logged before now throws.
        assertThrows(RuntimeException.class, () -> client.onConsoleMessage(message("x is undefined", ConsoleMessage.MessageLevel.ERROR)));
    }
}

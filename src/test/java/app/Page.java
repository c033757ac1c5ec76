/*
 * Test driver that launches MainActivity under Robolectric, calls the ReplayBridge it registered,
 * answers dialogs and the sign-in screen, and reads replies from the scripts RecordingWebView
 * records. The script list is static, shared by every Page, and cleared when a Page is made.
 * Replies are found by their replayResult prefix and removed once read.
 */
package app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.android.vending.PlayStore;
import com.flukegames.theimpossiblegame2.MainActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.replay.ReplayBridge;

/**
 * Plays the page's part: launches MainActivity as the launcher does, calls the bridge it
 * registered, answers its screens, and reads the scripts it evaluated in the page.
 */
public final class Page {
    public final MainActivity activity;

    public Page() {
        RecordingWebView.scripts.clear();
        // setup takes the activity through create, start and resume, so the bridge is registered
        // and the page load requested before the constructor returns.
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
    }

    /** Installs the Play Store stand-in where the billing client binds to it. */
    public static PlayStore installPlayStore() {
        PlayStore store = new PlayStore();
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = "com.android.vending";
        info.serviceInfo.name = PlayStore.class.getName();
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        // Resolving the BIND intent to this service and mapping its component to store lets the
        // billing client's bindService reach store.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name), store);
        return store;
    }

    /** Calls the bridge with id and up to five messages, as the page's script does. */
    public void call(String id, String... messages) {
        String[] m = new String[5];
        for (int i = 0; i < 5; i++) {
            // Missing messages become "" and any beyond five are dropped: call("X", "a") calls
            // bridge("X", "a", "", "", "", "").
            m[i] = i < messages.length ? messages[i] : "";
        }
        ReplayBridge bridge = (ReplayBridge) shadowOf(activity.webView).getJavascriptInterface("ReplayBridge");
        bridge.bridge(id, m[0], m[1], m[2], m[3], m[4]);
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE) of the dialog on screen. */
    public void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
    }

    /** Answers the open sign-in screen: signed in as id with idToken, or cancelled when id is null. */
    public void signIn(String id, String idToken) {
        Intent screen = shadowOf(activity).getNextStartedActivityForResult().intent;
        Intent result = id == null ? null : new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_ID_TOKEN, idToken);
        // A cancel sends no result data at all.
        shadowOf(activity).receiveResult(screen, id == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, result);
    }

    /** Runs the main looper until nothing new has happened for half a second, background work included. */
    public void settle() throws InterruptedException {
        int seen = -1;
        for (int quiet = 0; quiet < 25; ) {
            shadowOf(Looper.getMainLooper()).idle();
            int now = RecordingWebView.scripts.size();
            // quiet counts rounds with no new script and an idle looper, and any change resets it;
            // seen starts at -1 so the first round never counts. 25 rounds of about 20 ms make the
            // half second.
            quiet = now == seen && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
            seen = now;
            Thread.sleep(20);
        }
    }

    /** Waits for the reply under id and gives its result expression ("" for none). */
    public String reply(String id) throws InterruptedException {
        // JSONObject.quote closes the id with its quote, so a reply under a longer id with the
        // same start doesn't match.
        String prefix = "replayResult(" + JSONObject.quote(id) + ", ";
        for (long deadline = System.currentTimeMillis() + 10000; System.currentTimeMillis() < deadline; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (String script : RecordingWebView.scripts) {
                if (script.startsWith(prefix)) {
                    // Removing the match lets a later reply under the same id be read; the loop
                    // returns at once, so the list isn't iterated after the change.
                    RecordingWebView.scripts.remove(script);
                    // The prefix and the closing parenthesis are cut off:
                    // replayResult("GoogleSignIn", { id: `42`, idToken: `tok` }) gives { id: `42`,
                    // idToken: `tok` }.
                    String result = script.substring(prefix.length(), script.length() - 1);
                    return result.equals("undefined") ? "" : result;
                }
            }
        }
        throw new AssertionError("no reply under " + id);
    }
}

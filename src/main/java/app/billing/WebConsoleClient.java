/*
 * Routes web page console output to the Android log and turns certain error messages into thrown
 * RuntimeExceptions. Error-level messages are checked against activity.x and a "__crash_game__"
 * prefix before being logged, and all other levels go to debug logging.
 */
package app.billing;

import android.util.Log;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.flukegames.theimpossiblegame2.MainActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import support.KtRuntime;

public final class WebConsoleClient extends WebChromeClient {

    public final MainActivity activity;

    public WebConsoleClient(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public final boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        KtRuntime.checkParameterNotNull(consoleMessage, "message");
        if(consoleMessage.messageLevel() == ConsoleMessage.MessageLevel.ERROR) {
            final MainActivity activity = this.activity;
            // Once activity.x is true, every later error-level message is thrown instead of
            // logged.
            if(activity.x) {
                throw new RuntimeException(consoleMessage.message());
            }
            String text = consoleMessage.message();
            KtRuntime.checkExpressionNotNull(text, "message.message()");

            if(text.startsWith("__crash_game__")) {
                text = consoleMessage.message();
                KtRuntime.checkExpressionNotNull(text, "message.message()");
                // Drop the "__crash_game__" prefix
                text = StringsKt.drop(text, 14);
                // A prefixed "Script error." does not throw. It sets activity.x and falls through
                // to the error log, so the next error-level message throws.
                if(Intrinsics.areEqual(text, "Script error.")) {
                    this.activity.x = true;
                } else {
                    throw new RuntimeException(text);
                }
            }
            final String fullMessage = consoleMessage.message();
            Log.e("TIG2", "Error on line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId() + ": " + fullMessage);
        } else {
            Log.d("TIG2", consoleMessage.message());
        }
        // Returning true marks each message as handled by this client.
        return true;
    }
}

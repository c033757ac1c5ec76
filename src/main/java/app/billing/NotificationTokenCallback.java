/*
 * Reports a push registration outcome to MainActivity under "RegisterNotifications". The kind
 * fixed at construction decides whether the incoming string is a device token or an error.
 */
package app.billing;

import com.flukegames.theimpossiblegame2.MainActivity;

import functions.Action1;
import kotlin.Unit;
import lambdas.LambdaBase;
import support.KtRuntime;

public final class NotificationTokenCallback extends LambdaBase implements Action1 {
    public final int kind;
    public final MainActivity activity;

    public NotificationTokenCallback(MainActivity mainActivity, int n) {
        super(1);
        this.kind = n;
        this.activity = mainActivity;
    }

    public final void sendResult(String value) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        // kind 0 formats a deviceToken payload. Every other kind formats an error payload, e.g. "{
        // error: `timeout` }".
        switch (kind) {
            case 0:
                KtRuntime.checkParameterNotNull(value, "token");
                activity.sendResult("RegisterNotifications", "{ deviceToken: `" + value + "` }");
                return;
            default:
                KtRuntime.checkParameterNotNull(value, "error");
                activity.sendResult("RegisterNotifications", "{ error: `" + value + "` }");
                return;
        }
    }

    @Override
    public final Object call(Object object) {
        Unit unit = Unit.INSTANCE;
        // Both branches forward to sendResult, which reads kind again, so call only casts the
        // argument to String.
        switch (this.kind) {
            case 0:
                sendResult((String)object);
                return unit;
            default:
                sendResult((String)object);
                return unit;
        }
    }
}

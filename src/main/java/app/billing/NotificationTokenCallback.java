package app.billing;

import com.flukegames.theimpossiblegame2.MainActivity;

public final class NotificationTokenCallback extends n5.i_2 implements m5.l_2 {
    public final int kind;
    public final MainActivity activity;

    public NotificationTokenCallback(MainActivity mainActivity, int n) {
        super(1);
        this.kind = n;
        this.activity = mainActivity;
    }

    /**
     * Kind 0 sends value as the device token. Any other kind sends it as an error. Both go to
     * RegisterNotifications.
     */
    public final void sendResult(String value) {
        int kind = this.kind;
        MainActivity activity = this.activity;
        switch (kind) {
            case 0:
                d3.k_2.r(value, "token");
                activity.p("RegisterNotifications", "{ deviceToken: `" + value + "` }");
                return;
            default:
                d3.k_2.r(value, "error");
                activity.p("RegisterNotifications", "{ error: `" + value + "` }");
                return;
        }
    }

    @Override
    public final Object k(Object object) {
        d5.h_2 unit = d5.h_2.a;
        // Both branches call sendResult, which does the dispatch on kind.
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

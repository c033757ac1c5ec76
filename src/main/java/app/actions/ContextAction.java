/*
 * An Action0 that, whatever its kind, replies to the page under GoogleSignOut with an empty
 * result, which reaches the page as undefined.
 */
package app.actions;

import com.flukegames.theimpossiblegame2.MainActivity;

import functions.Action0;
import kotlin.Unit;

public final class ContextAction implements Action0 {
    public final int kind;
    public final MainActivity activity;

    public ContextAction(int kind, MainActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Object call() {
        // Kind 3, the only one the bridge creates, tells the page that sign-out has finished.
        activity.sendResult("GoogleSignOut", "");
        // Returns Unit.INSTANCE, the value a Kotlin function with no result gives back.
        return Unit.INSTANCE;
    }
}

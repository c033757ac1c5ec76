/*
 * Replies with an empty result, which ReplayActivity.sendResult turns into undefined. Kind 1 casts
 * owner to MainActivity and any other kind casts it to ReplayBridge, so owner must match the kind
 * or the cast throws ClassCastException.
 */
package app.callbacks;

import com.flukegames.theimpossiblegame2.MainActivity;

import app.replay.ReplayBridge;

/**
 * Replies "" under id once something the page waits for has finished: kind 1 through the
 * activity (the review), kind 2 through the bridge (the alert).
 */
public final class BridgeCallback {
    public final int kind;
    public final Object owner;
    public final String id;

    public BridgeCallback(int kind, Object owner, String id) {
        this.kind = kind;
        this.owner = owner;
        this.id = id;
    }

    public void invoke() {
        switch (kind) {
            case 1:
                ((MainActivity) owner).sendResult(id, "");
                return;
            default:
                ((ReplayBridge) owner).getReplayContext().sendResult(id, "");
        }
    }
}

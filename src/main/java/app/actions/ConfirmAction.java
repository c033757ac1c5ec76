/*
 * Sends the page's dialog choice back as a reply: sendResult turns the boolean into the expression
 * true or false under id.
 */
package app.actions;

import app.replay.ReplayBridge;

/**
 * Answers the page's confirm dialog under id: true for OK, false for Cancel.
 */
public final class ConfirmAction {
    public final ReplayBridge bridge;
    public final String id;

    public ConfirmAction(ReplayBridge bridge, String id) {
        this.bridge = bridge;
        this.id = id;
    }

    public void sendResult(boolean confirmed) {
        bridge.getReplayContext().sendResult(id, String.valueOf(confirmed));
    }
}

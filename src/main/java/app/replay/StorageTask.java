/*
 * Reads or removes one item in the activity's own preferences, the file Activity.getPreferences
 * names after the activity class, which BackgroundTask's default kind writes too. Any kind other
 * than 0 removes. commit writes before the reply is sent, so the page sees the removal as done.
 */
package app.replay;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Page storage, run on a background thread: kind 0 gets the item under key, kind 1 removes it.
 * The reply goes back under the full id.
 */
public final class StorageTask implements Runnable {
    public final ReplayBridge bridge;
    public final String key;
    public final String id;
    public final int kind;

    public StorageTask(ReplayBridge bridge, String key, String id, int kind) {
        this.bridge = bridge;
        this.key = key;
        this.id = id;
        this.kind = kind;
    }

    @Override
    public void run() {
        ReplayActivity activity = bridge.getReplayContext();
        SharedPreferences preferences = activity.getPreferences(Context.MODE_PRIVATE);
        switch (kind) {
            case 0:
                // A missing item is null; a stored one, even an empty one, is a string.
                String value = preferences.getString(key, null);
                // A stored abc comes back as the expression `abc`, so the page runs
                // replayResult(id, `abc`).
                activity.sendResult(id, value == null ? "null" : "`" + value + "`");
                return;
            default:
                preferences.edit().remove(key).commit();
                activity.sendResult(id, "");
        }
    }
}

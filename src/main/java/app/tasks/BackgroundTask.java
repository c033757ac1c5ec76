/*
 * Does one storage request off the UI thread and replies through the activity. The fields are
 * reused by kind: for kind 1, owner is the id, argument the ChunkedPreferenceStore and text the
 * item key. For any other kind, owner is the ReplayBridge, argument the key and text the id. Kind
 * 1 picks the operation by id prefix and replies through store.context; the other kind writes the
 * page item with commit and then replies.
 */
package app.tasks;

import android.content.Context;

import app.billing.ChunkedPreferenceStore;
import app.replay.ReplayBridge;

/**
 * Storage work run on a background thread; the reply goes back under the full id.
 * Kind 1 is secure storage, made as (id, store, key, value): the rest of the id after
 * "SecureStorage" names the operation, GetItem, SetItem or RemoveItem.
 * Kind 3 sets a page storage item, made as (bridge, key, id, value).
 */
public final class BackgroundTask implements Runnable {
    public final Object owner;
    public final Object argument;
    public final String text;
    public final String value;
    public final int kind;

    public BackgroundTask(Object owner, Object argument, String text, String value, int kind) {
        this.owner = owner;
        this.argument = argument;
        this.text = text;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1: {
                String id = (String) owner;
                ChunkedPreferenceStore store = (ChunkedPreferenceStore) argument;
                String result;
                // startsWith lets the id carry a suffix after the operation name, so
                // SecureStorageGetItem7 still reads an item.
                if (id.startsWith("SecureStorageGetItem")) {
                    String loaded = store.load(text);
                    result = loaded == null ? "null" : "`" + loaded + "`";
                } else if (id.startsWith("SecureStorageSetItem")) {
                    try {
                        store.save(text, value);
                        result = "";
                    } catch (b5.a_2 exception) {
                        // The message is the cause's toString, because a_2 passes its cause to
                        // Exception, so the page gets { error: `<cause class>: <cause message>` }.
                        result = "{ error: `" + exception.getMessage() + "` }";
                    }
                } else if (id.startsWith("SecureStorageRemoveItem")) {
                    store.remove(text);
                    result = "";
                } else {
                    // An id with none of the three prefixes gets no reply.
                    return;
                }
                store.context.sendResult(id, result);
                return;
            }
            default: {
                ReplayBridge bridge = (ReplayBridge) owner;
                bridge.getReplayContext().getPreferences(Context.MODE_PRIVATE).edit().putString((String) argument, value).commit();
                bridge.getReplayContext().sendResult(text, "");
            }
        }
    }
}

/*
 * Drives the secure storage bridge calls through Page and checks the SecurePreferences file behind
 * them. A value is saved encrypted and split into chunks stored under the item name plus an index
 * (progress0, progress1), then loaded whole and removed. A second test alters one character of a
 * chunk and expects the load to answer null rather than a damaged value.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class SecureStorageTest {
    /**
     * 500 digits, long enough that a save leaves at least two chunks: the tamper test reads
     * progress1 and would fail on a null chunk otherwise.
     */
    private static final String VALUE = "0123456789".repeat(50);

    @Test
    public void savesEncryptedChunksLoadsAndRemoves() throws Exception {
        Page page = new Page();
        page.call("SecureStorageSetItem1", "progress", VALUE);
        assertEquals("", page.reply("SecureStorageSetItem1"));
        SharedPreferences stored = page.activity.getSharedPreferences("SecurePreferences", 0);
        // The first chunk must not contain the plain digits, which shows the value is not kept as
        // cleartext.
        assertFalse(stored.getString("progress0", "").contains("0123456789"));

        page.call("SecureStorageGetItem2", "progress");
        assertEquals("`" + VALUE + "`", page.reply("SecureStorageGetItem2"));
        page.call("SecureStorageRemoveItem3", "progress");
        assertEquals("", page.reply("SecureStorageRemoveItem3"));
        page.call("SecureStorageGetItem4", "progress");
        assertEquals("null", page.reply("SecureStorageGetItem4"));
    }

    @Test
    public void aChunkThatFailsToDecryptMakesLoadAnswerNull() throws Exception {
        Page page = new Page();
        page.call("SecureStorageSetItem", "progress", VALUE);
        page.reply("SecureStorageSetItem");
        SharedPreferences stored = page.activity.getSharedPreferences("SecurePreferences", 0);
        String chunk = stored.getString("progress1", null);
        // Swaps character 20 for A, or for B when it already is A, so the chunk surely changes;
        // the chunk must be over 21 characters long.
        String tampered = chunk.substring(0, 20) + (chunk.charAt(20) == 'A' ? 'B' : 'A') + chunk.substring(21);
        // commit writes synchronously, so the load below sees the altered chunk.
        stored.edit().putString("progress1", tampered).commit();
        page.call("SecureStorageGetItem", "progress");
        assertEquals("null", page.reply("SecureStorageGetItem"));
    }
}

/*
 * Plays the page's side of the app's bridge: a test sends a call id with its messages through
 * Page, then reads the reply the app sent back under that id. The tests cover copying to the
 * clipboard, setting, reading and removing stored items, and alert and confirm dialogs answered by
 * clicking a button. A reply is empty for a call with no value, null for a missing item, and a
 * stored string between backticks.
 */
package app;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PageBridgeTest {
    @Test
    public void clipboardCopyCopiesAndReplies() throws Exception {
        Page page = new Page();
        page.call("__internalReplayClipboardCopy", "level code 42");
        assertEquals("", page.reply("__internalReplayClipboardCopy"));
        ClipboardManager clipboard = (ClipboardManager) page.activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("level code 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void storageSetsGetsAndRemovesItemsUnderTheFullId() throws Exception {
        Page page = new Page();
        // Each call uses its own numbered id, and reply is read under that full id rather than
        // under the bare call name.
        page.call("__internalReplayStorageSetItem1", "best", "17");
        assertEquals("", page.reply("__internalReplayStorageSetItem1"));
        page.call("__internalReplayStorageGetItem2", "best");
        assertEquals("`17`", page.reply("__internalReplayStorageGetItem2"));
        page.call("__internalReplayStorageRemoveItem3", "best");
        assertEquals("", page.reply("__internalReplayStorageRemoveItem3"));
        page.call("__internalReplayStorageGetItem4", "best");
        // Once removed, the item reads as the bare word null, with no backticks around it.
        assertEquals("null", page.reply("__internalReplayStorageGetItem4"));
    }

    @Test
    public void storageGetOfAnEmptyItemIsAnEmptyStringNotNull() throws Exception {
        Page page = new Page();
        page.call("__internalReplayStorageSetItem", "name", "");
        page.reply("__internalReplayStorageSetItem");
        page.call("__internalReplayStorageGetItem", "name");
        // The backticks keep an empty item (``) apart from a missing one (null) and from a reply
        // with no value ("").
        assertEquals("``", page.reply("__internalReplayStorageGetItem"));
    }

    @Test
    public void alertRepliesWhenOkIsPressed() throws Exception {
        Page page = new Page();
        page.call("__internalReplayAlertOk", "Level complete");
        page.settle();
        page.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", page.reply("__internalReplayAlertOk"));
    }

    @Test
    public void confirmRepliesTrueForOkAndFalseForCancel() throws Exception {
        Page page = new Page();
        page.call("__internalReplayAlertOkCancel", "Quit?");
        // The id is reused: each reply is read straight after its click, so the first call answers
        // false for Cancel and the second true for OK.
        page.click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("false", page.reply("__internalReplayAlertOkCancel"));
        page.call("__internalReplayAlertOkCancel", "Quit?");
        page.click(DialogInterface.BUTTON_POSITIVE);
        assertEquals("true", page.reply("__internalReplayAlertOkCancel"));
    }
}

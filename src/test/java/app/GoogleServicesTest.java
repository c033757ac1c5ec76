/*
 * Checks the replies for sign-in, sign-out, notification registration and review, each through a
 * fresh Page. Page.reply removes what it reads, so a second call under the same id is checked
 * against a new reply.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.billing.EventTaskRunner;
import app.billing.NotificationTokenCallback;
import billingapi.CallbackData;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class GoogleServicesTest {
    @Test
    public void signInRepliesWithTheAccountOrTheFailure() throws Exception {
        Page page = new Page();
        page.call("GoogleSignIn");
        page.signIn("42", "tok");
        assertEquals("{ id: `42`, idToken: `tok` }", page.reply("GoogleSignIn"));
        page.call("GoogleSignIn");
        // A null id makes Page.signIn cancel the screen, which MainActivity reports through its
        // failure branch.
        page.signIn(null, null);
        assertEquals("{ error: `Sign-in was cancelled` }", page.reply("GoogleSignIn"));
    }

    @Test
    public void signOutReplies() throws Exception {
        Page page = new Page();
        page.call("GoogleSignOut");
        // An empty reply is undefined in the page, which Page.reply gives back as "".
        assertEquals("", page.reply("GoogleSignOut"));
    }

    @Test
    public void notificationsGetTheSameTokenEachTime() throws Exception {
        Page page = new Page();
        page.call("RegisterNotifications");
        String first = page.reply("RegisterNotifications");
        assertTrue(first, first.matches("\\{ deviceToken: `.+` \\}"));
        page.call("RegisterNotifications");
        // The second registration must return the very same token.
        assertEquals(first, page.reply("RegisterNotifications"));
    }

    @Test
    public void aFailedTokenTaskWithoutExceptionReportsFailedToGetToken() throws Exception {
        Page page = new Page();
        // No page call is made here: the failed result alone must produce the reply under
        // RegisterNotifications, with the fixed text, because no exception is attached.
        new EventTaskRunner(0, new NotificationTokenCallback(page.activity, 1), new NotificationTokenCallback(page.activity, 0))
                .onResult(CallbackData.failure(null));
        assertEquals("{ error: `Failed to get token` }", page.reply("RegisterNotifications"));
    }

    @Test
    public void reviewRepliesWhenTheFlowHasEnded() throws Exception {
        Page page = new Page();
        page.call("RequestReview");
        assertEquals("", page.reply("RequestReview"));
    }
}

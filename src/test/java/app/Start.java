/*
 * Order matters here: the catalogue fills the installed Play Store before new Page() starts the
 * app, and each calls line is followed by a settle. Printing of log lines and page scripts is
 * switched on only after the first settle, so start-up output stays quiet and what is printed
 * belongs to the replayed lines.
 */
package app;

import android.content.DialogInterface;

import com.android.vending.PlayStore;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/**
 * The start command (see README), not a test: launches MainActivity and plays the page's part
 * with the bridge calls of the file named by -Dcalls, one a line (id, then up to five messages,
 * tab-separated), or "click OK", "click Cancel", "signin ID TOKEN", "signin-cancel". With
 * -Dcatalogue (a product id and a price a line) the Play Store stand-in is installed.
 * Prints every script the app evaluates in the page, and the app's log lines.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class Start {
    @Test
    public void run() throws Exception {
        String catalogue = System.getProperty("catalogue", "");
        if (!catalogue.isEmpty()) {
            PlayStore store = Page.installPlayStore();
            for (String product : Files.readAllLines(Paths.get(catalogue))) {
                // Splits at the first run of whitespace, so a price may hold spaces: "coins  1.99
                // USD" gives id coins and price "1.99 USD"; a line with no price is skipped.
                String[] idAndPrice = product.trim().split("\\s+", 2);
                if (idAndPrice.length == 2) {
                    store.addProduct(idAndPrice[0], idAndPrice[1]);
                }
            }
        }
        Page page = new Page();
        page.settle();
        ShadowLog.stream = System.out;
        RecordingWebView.print = true;
        for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
            if (line.isEmpty()) {
                continue;
            } else if (line.equals("click OK") || line.equals("click Cancel")) {
                page.click(line.equals("click OK") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE);
            } else if (line.startsWith("signin ")) {
                // Limit 3 keeps spaces inside the token: "signin abc x y" gives ID abc and token
                // "x y"; a missing token becomes the empty string.
                String[] answer = line.split(" ", 3);
                page.signIn(answer[1], answer.length > 2 ? answer[2] : "");
            } else if (line.equals("signin-cancel")) {
                page.signIn(null, null);
            } else {
                // Limit -1 keeps trailing empty fields, so "SetItem\tname\t" sends the messages
                // name and an empty string.
                String[] call = line.split("\t", -1);
                page.call(call[0], Arrays.copyOfRange(call, 1, call.length));
            }
            // Settling after each line lets the app finish its answer before the next line runs.
            page.settle();
        }
    }
}

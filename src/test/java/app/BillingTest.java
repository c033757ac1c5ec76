/*
 * Drives the billing replies through Page against a PlayStore bound where the billing client looks
 * for it. JUnit makes a new instance for each test, so each test gets a fresh store holding gems
 * at $0.99 and coins at $1.99. Most tests ask CheckForPreviousPurchases first and then
 * RequestPlayStoreProductInfo before buying.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.vending.PlayStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.billing.BillingConnector;
import app.billing.BillingManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class BillingTest {
    /**
     * The field initializer runs before the constructor body, so the store is installed and
     * stocked before Page launches MainActivity.
     */
    private final PlayStore store = Page.installPlayStore();
    private final Page page;

    public BillingTest() {
        store.addProduct("gems", "$0.99");
        store.addProduct("coins", "$1.99");
        page = new Page();
    }

    /**
     * Each call waits up to Page.reply's ten seconds for its own reply.
     */
    private String ask(String id, String... messages) throws Exception {
        page.call(id, messages);
        return page.reply(id);
    }

    @Test
    public void previousPurchasesAreNoneUntilSomethingIsOwned() throws Exception {
        assertEquals("null", ask("CheckForPreviousPurchases"));
    }

    @Test
    public void productInfoListsTheCatalogueProductsAsked() throws Exception {
        ask("CheckForPreviousPurchases");
        // Messages are joined with $; the unknown product is left out and the others keep the
        // order asked.
        assertEquals("[{ productId: `gems`, price: `$0.99` }, { productId: `coins`, price: `$1.99` }]",
                ask("RequestPlayStoreProductInfo", "gems$unknown$coins"));
    }

    @Test
    public void buyingIsCancelledUnlessPaidAndAnUnknownProductIsNotFound() throws Exception {
        ask("CheckForPreviousPurchases");
        ask("RequestPlayStoreProductInfo", "gems");
        // Without store.pay the purchase comes back as null.
        assertEquals("null", ask("BuyPlayStoreProduct", "gems"));
        assertEquals("{ error: `Couldn't find product` }", ask("BuyPlayStoreProduct", "unknown"));
    }

    @Test
    public void aPaidPurchaseIsReportedThenAcknowledgedOnce() throws Exception {
        ask("CheckForPreviousPurchases");
        ask("RequestPlayStoreProductInfo", "coins");
        store.pay("coins");
        // The first purchase in a fresh store is order-1, and its token must equal the one kept in
        // purchaseToAcknowledge.
        String bought = ask("BuyPlayStoreProduct", "coins");
        assertTrue(bought, bought.startsWith("{ productId: `coins`, orderId: `order-1`, token: `"
                + page.activity.purchaseToAcknowledge.getPurchaseToken() + "`"));
        assertEquals("", ask("AcknowledgePlayStoreProduct"));
        // The first acknowledgement uses up the purchase, so a second one reports the store's
        // error string.
        assertEquals("`Item is not owned by the user.`", ask("AcknowledgePlayStoreProduct"));
    }

    @Test
    public void anOwnedProductIsReportedAndCannotBeBoughtAgain() throws Exception {
        store.own("gems");
        assertTrue(ask("CheckForPreviousPurchases").startsWith("{ productId: `gems`, orderId: `order-1`"));
        ask("RequestPlayStoreProductInfo", "gems");
        assertEquals("`alreadyOwned`", ask("BuyPlayStoreProduct", "gems"));
    }

    @Test
    public void awaitConnectionBlocksUntilTheClientIsConnected() throws Exception {
        BillingManager manager = new BillingManager(page.activity);
        Thread waiting = new Thread(() -> new BillingConnector(manager, null).awaitConnection());
        waiting.start();
        // Work posted to the main looper only runs when the looper is idled, so it is idled while
        // the other thread waits, for at most 1000 joins of 10 ms.
        for (int i = 0; i < 1000 && waiting.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            waiting.join(10);
        }
        assertTrue(manager.billingClient.isReady());
    }
}

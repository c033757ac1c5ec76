/*
 * The game's activity. It adds a WebConsoleClient to the WebView from ReplayActivity and turns the
 * sign-in screen's result into a reply. It also holds state for later calls: the sign-in client,
 * the billing and secure-storage helpers, and the purchase awaiting acknowledgement.
 */
package com.flukegames.theimpossiblegame2;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import app.billing.BillingManager;
import app.billing.ChunkedPreferenceStore;
import app.billing.GoogleSignInCallback;
import app.billing.WebConsoleClient;
import app.replay.ReplayActivity;
import billingapi.CallbackData;

public class MainActivity extends ReplayActivity {
    /** Set once the page reports "Script error."; from then on every page error crashes the app. */
    public boolean x;
    /** The last completed purchase reported to the page, consumed by AcknowledgePlayStoreProduct. */
    public Purchase purchaseToAcknowledge;
    public SignIn googleSignIn;
    public BillingManager inAppPurchases;
    public ChunkedPreferenceStore secureStorage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it creates webView, which would still be null
        // here otherwise.
        super.onCreate(savedInstanceState);
        webView.setWebChromeClient(new WebConsoleClient(this));
    }

    public void initGoogleSignIn() {
        // Each call builds a new SignIn, replacing any earlier one.
        googleSignIn = new SignIn(this, GoogleSignIn.getClient(this));
    }

    /**
     * 2930 is the sign-in screen's result: the account or the failure goes to the page.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes only reach super.
        if (requestCode == 2930) {
            CallbackData task = GoogleSignIn.getSignedInAccountFromIntent(data);
            GoogleSignInCallback callback = new GoogleSignInCallback(this);
            if (task.k()) {
                GoogleSignInAccount account = (GoogleSignInAccount) task.h();
                // A success passes the account id and id token with a null error. Otherwise the id
                // is "" and only the message of task.g() is passed, as in the cancelled sign-in of
                // GoogleServicesTest.
                callback.call(account.getId(), account.getIdToken(), null);
            } else {
                callback.call("", null, task.g().getMessage());
            }
        }
    }

    /** The sign-in client and the activity that starts its screen. */
    public static final class SignIn {
        public final MainActivity activity;
        public final GoogleSignInClient client;

        public SignIn(MainActivity activity, GoogleSignInClient client) {
            this.activity = activity;
            this.client = client;
        }
    }
}

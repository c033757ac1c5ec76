// Stand-in for Google sign-in's client.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import billingapi.CallbackData;

public final class GoogleSignInClient {
    /** Opens the sign-in screen of Google Play services. */
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN").setPackage("com.google.android.gms");
    }

    /**
     * Clears nothing and succeeds at once; the real signOut returns a Task.
     */
    public CallbackData signOut() {
        return CallbackData.success(null);
    }
}

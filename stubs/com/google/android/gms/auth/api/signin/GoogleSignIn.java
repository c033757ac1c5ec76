// Stand-in for Google sign-in. Its sign-in screen is not rebuilt: whoever answers it returns
// EXTRA_ID and EXTRA_ID_TOKEN in the result intent, or no intent when sign-in was cancelled.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import billingapi.CallbackData;

public final class GoogleSignIn {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_ID_TOKEN = "idToken";

    public static GoogleSignInClient getClient(Activity activity) {
        return new GoogleSignInClient();
    }

    /**
     * Answers at once with CallbackData, where the real call returns a Task that fails with an
     * ApiException.
     */
    public static CallbackData getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra(EXTRA_ID) == null) {
            return CallbackData.failure(new Exception("Sign-in was cancelled"));
        }
        return CallbackData.success(new GoogleSignInAccount(data.getStringExtra(EXTRA_ID), data.getStringExtra(EXTRA_ID_TOKEN)));
    }
}

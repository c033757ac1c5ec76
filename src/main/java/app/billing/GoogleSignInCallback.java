/*
 * Turns a sign-in outcome made of id, token and error into a backtick-quoted text payload and
 * sends it to MainActivity under "GoogleSignIn".
 */
package app.billing;

import com.flukegames.theimpossiblegame2.MainActivity;

import java.io.Serializable;

import functions.Action3;
import kotlin.Unit;
import lambdas.LambdaBase;
import support.KtRuntime;

public final class GoogleSignInCallback extends LambdaBase implements Action3 {
    public final Object activity;

    public GoogleSignInCallback(Object object) {
        super(3);
        this.activity = object;
    }

    @Override
    public final Object call(Object idArg, Serializable tokenArg, Serializable errorArg) {
        String id = (String)idArg;
        String idToken = (String)tokenArg;
        String error = (String)errorArg;
        KtRuntime.checkParameterNotNull(id, "id");
        // A non-null error wins and drops id and token, e.g. "{ error: `denied` }". Otherwise a
        // null idToken appears as the text null.
        String payload = error != null ? "{ error: `" + error + "` }" : "{ id: `" + id + "`, idToken: `" + idToken + "` }";
        ((MainActivity)this.activity).sendResult("GoogleSignIn", payload);
        return Unit.INSTANCE;
    }
}

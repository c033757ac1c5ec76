package app.billing;

import com.flukegames.theimpossiblegame2.MainActivity;

import java.io.Serializable;

public final class GoogleSignInCallback extends n5.i_2 implements m5.q_2 {
    public final Object activity;

    public GoogleSignInCallback(Object object) {
        super(3);
        this.activity = object;
    }

    @Override
    public final Object a(Object idArg, Serializable tokenArg, Serializable errorArg) {
        String id = (String)idArg;
        String idToken = (String)tokenArg;
        String error = (String)errorArg;
        d3.k_2.r(id, "id");
        // When error is non-null only the error is sent and id and idToken are dropped; otherwise
        // both id and idToken go to the page.
        String payload = error != null ? "{ error: `" + error + "` }" : "{ id: `" + id + "`, idToken: `" + idToken + "` }";
        ((MainActivity)this.activity).p("GoogleSignIn", payload);
        return d5.h_2.a;
    }
}

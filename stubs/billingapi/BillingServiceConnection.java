// Stand-in for Play Billing's connection to the Play Store's billing service.
package billingapi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.PlayStore;
import com.google.android.gms.internal.play_billing.s_2;

import app.billing.BillingConnector;

public final class BillingServiceConnection implements ServiceConnection {
    public final BillingClientCore client;
    public final BillingConnector connector;

    public BillingServiceConnection(BillingClientCore client, BillingConnector connector) {
        this.client = client;
        this.connector = connector;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        s_2.d("BillingClient", "Billing service connected.");
        client.store = (PlayStore) service;
        client.state = 2;
        connector.onSetupError(Outcomes.ok);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        s_2.e("BillingClient", "Billing service disconnected.");
        client.store = null;
        // Unlike the real connection, no listener hears of the disconnect here.
        client.state = 0;
    }
}

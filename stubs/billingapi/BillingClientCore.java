// Stand-in for Play Billing's client: it binds to the Play Store (com.android.vending.PlayStore
// here), runs its queries on an executor and hands purchase flows to the Play Store.
package billingapi;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.vending.PlayStore;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionException;

import app.billing.PurchaseListeners;
import billinghelpers.BillingLogger;
import billinghelpers.ReceiverManager;
import logevents.LogEvents;

public final class BillingClientCore {
    public final Context context;
    public final BillingLogger logger = new BillingLogger();
    public final ReceiverManager receiverManager;
    /**
     * A fixed text in this stub; the real client holds its library's version string.
     */
    public final String libraryVersion = "stand-in";
    /** 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int state;
    public BillingServiceConnection serviceConnection;
    /** The bound Play Store, while connected. */
    public PlayStore store;
    private ExecutorService executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BillingClientCore(Context context, PurchaseListeners listener) {
        this.context = context.getApplicationContext();
        this.receiverManager = new ReceiverManager(this.context, listener);
    }

    public boolean isReady() {
        return state == 2 && store != null;
    }

    /** The executor that the queries run on. */
    public synchronized ExecutorService b() {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }
        return executor;
    }

    /** The outcome of a query that could not be scheduled. */
    public BillingOutcome d() {
        return Outcomes.error;
    }

    /**
     * Runs task on executor. Past 95% of timeoutMillis an unfinished task is cancelled and
     * onTimeout reports it on the main thread. Returns null when the task can't be scheduled.
     */
    public Future<?> f(Callable<?> task, long timeoutMillis, Runnable onTimeout, ExecutorService executor) {
        try {
            Future<?> future = executor.submit(task);
            mainHandler.postDelayed(() -> {
                if (!future.isDone()) {
                    future.cancel(true);
                    onTimeout.run();
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (RejectedExecutionException exception) {
            return null;
        }
    }

    /** The Play Store runs the purchase flow and answers with the PURCHASES_UPDATED broadcast. */
    public BillingOutcome launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            logger.logFailure(LogEvents.failureEvent(2, 2, Outcomes.serviceDisconnected));
            return Outcomes.serviceDisconnected;
        }
        // The activity is ignored in this stub: the real client starts its purchase screen from
        // it, while here the Play Store answers at once by broadcast.
        store.purchase(context, params.skuDetails.getSku());
        return Outcomes.ok;
    }
}

/*
 * Owns the billing client for an activity and turns its results into calls on a single purchase
 * callback. startConnection suspends the caller until a BillingConnector resumes it. It answers at
 * once when the client is ready, connecting or closed. Otherwise it registers the purchase-updates
 * receiver, finds the Play Store billing service and binds to it explicitly. handlePurchaseUpdate
 * maps each response code onto the four callback arguments and throws if purchaseCallback is
 * unset. The client's state field is shared: it is set to 1 while connecting and put back to 0
 * when binding fails.
 */
package app.billing;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;

import com.flukegames.theimpossiblegame2.MainActivity;
import com.google.android.gms.internal.play_billing.s_2;

import java.util.List;

import billingapi.BillingClientCore;
import billingapi.BillingOutcome;
import billingapi.BillingServiceConnection;
import billingapi.Outcomes;
import billingapi.UpdatesReceiver;
import billinghelpers.BillingLogger;
import billinghelpers.ReceiverManager;
import compat.ReceiverCompat;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import functions.Action4;
import logevents.LogEvents;
import support.KtRuntime;

public final class BillingManager {
   public final MainActivity activity;
   public final BillingClientCore billingClient;
   /**
    * Must be set before any purchase result is delivered; handlePurchaseUpdate throws while it is
    * still null.
    */
   public Action4 purchaseCallback;
   public final PurchaseListeners purchaseListener;
   /**
    * Filled by BillingConnector.onSkuDetails with the latest product list, empty rather than null.
    */
   public List skuDetails;

   public BillingManager(MainActivity activity) {
      // The client receives this listener; the field below holds a second instance that routes to
      // this same manager.
      PurchaseListeners listener = new PurchaseListeners(this);
      this.purchaseListener = new PurchaseListeners(this);
      this.billingClient = new BillingClientCore(activity, listener);
      this.activity = activity;
   }

   /**
    * The callback gets purchases, a debug message, then two flags: the first is true only for code
    * 1, the second only for code 7. Code 0 with a null purchases list falls through to the last
    * branch and passes the debug message.
    */
   public final void handlePurchaseUpdate(BillingOutcome billingResult, List purchases) {
      KtRuntime.checkParameterNotNull(billingResult, "billingResult");
      int responseCode = billingResult.responseCode;
      if (responseCode == 7) {
         Action4 callback = this.purchaseCallback;
         if (callback == null) {
            KtRuntime.throwUninitialized("onPurchase");
            throw null;
         }

         callback.call(purchases, null, Boolean.FALSE, Boolean.TRUE);
      } else if (responseCode == 0 && purchases != null) {
         Action4 callback = this.purchaseCallback;
         if (callback == null) {
            KtRuntime.throwUninitialized("onPurchase");
            throw null;
         }

         callback.call(purchases, null, Boolean.FALSE, Boolean.FALSE);
      } else if (responseCode == 1) {
         Action4 callback = this.purchaseCallback;
         if (callback == null) {
            KtRuntime.throwUninitialized("onPurchase");
            throw null;
         }

         callback.call(null, null, Boolean.TRUE, Boolean.FALSE);
      } else {
         Action4 callback = this.purchaseCallback;
         if (callback == null) {
            KtRuntime.throwUninitialized("onPurchase");
            throw null;
         }

         String debugMessage = billingResult.debugMessage;
         callback.call(null, debugMessage, Boolean.FALSE, Boolean.FALSE);
      }

   }

   public final Object startConnection(Continuation continuation) {
      // The connector resumes this wrapper. getOrThrow returns the value if it was already
      // resumed, otherwise the suspension marker, so the caller waits for a later resume.
      SafeContinuation safeContinuation = new SafeContinuation(KtRuntime.intercepted(continuation));
      BillingClientCore client = this.billingClient;
      BillingConnector connector = new BillingConnector(this, safeContinuation);
      if (client.isReady()) {
         s_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
         client.logger.logSuccess(LogEvents.successEvent(6));
         connector.onSetupError(Outcomes.alreadyConnected);
         return safeContinuation.getOrThrow();
      } else {
         int status = client.state;
         BillingOutcome outcome;
         int code;
         // State 1 means a connection is already underway and state 3 means the client was closed;
         // both report at once, logging codes 37 and 38.
         if (status == 1) {
            s_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            code = 37;
            BillingLogger logger = client.logger;
            outcome = Outcomes.alreadyConnecting;
            logger.logFailure(LogEvents.failureEvent(code, 6, outcome));
            connector.onSetupError(outcome);
            return safeContinuation.getOrThrow();
         } else if (client.state == 3) {
            s_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            code = 38;
            BillingLogger logger = client.logger;
            outcome = Outcomes.clientClosed;
            logger.logFailure(LogEvents.failureEvent(code, 6, outcome));
            connector.onSetupError(outcome);
            return safeContinuation.getOrThrow();
         } else {
            // Marking the client as connecting before any further work makes a concurrent call
            // take the state-1 branch above.
            client.state = 1;
            ReceiverManager receiverManager = client.receiverManager;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            UpdatesReceiver receiver = (UpdatesReceiver) receiverManager.receiver;
            Context context = (Context) receiverManager.context;
            // The purchase updates receiver is registered only once; API 33+ goes through the compat helper.
            if (!receiver.registered) {
               int sdkInt = Build.VERSION.SDK_INT;
               ReceiverManager innerManager = receiver.receiverManager;
               if (sdkInt >= 33) {
                  ReceiverCompat.register(context, (UpdatesReceiver) innerManager.receiver, filter);
               } else {
                  context.registerReceiver((UpdatesReceiver) innerManager.receiver, filter);
               }
               receiver.registered = true;
            }
            s_2.d("BillingClient", "Starting in-app billing setup.");
            // The new service connection is given the connector and is the object passed to
            // bindService below.
            client.serviceConnection = new BillingServiceConnection(client, connector);
            Intent bindIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            bindIntent.setPackage("com.android.vending");
            // Only the first resolved service is considered; it must belong to the Play Store
            // package and have a class name, or the failure path below runs.
            List<ResolveInfo> services = client.context.getPackageManager().queryIntentServices(bindIntent, 0);
            if (services != null && !services.isEmpty()) {
               ServiceInfo serviceInfo = services.get(0).serviceInfo;
               if (serviceInfo != null) {
                  String packageName = serviceInfo.packageName;
                  String name = serviceInfo.name;
                  if ("com.android.vending".equals(packageName) && name != null) {
                     ComponentName componentName = new ComponentName(packageName, name);
                     Intent explicitIntent = new Intent(bindIntent);
                     explicitIntent.setComponent(componentName);
                     // The bind intent is made explicit with the resolved component and carries
                     // the client's library version.
                     explicitIntent.putExtra("playBillingLibraryVersion", client.libraryVersion);
                     // Flag 1 is Context.BIND_AUTO_CREATE. On success the continuation stays
                     // pending, because nothing on this path resumes it.
                     if (client.context.bindService(explicitIntent, client.serviceConnection, 1)) {
                        s_2.d("BillingClient", "Service was bonded successfully.");
                        return safeContinuation.getOrThrow();
                     }

                     s_2.e("BillingClient", "Connection to Billing service is blocked.");
                     // From here status holds a log code, not a client state: 39 for a refused
                     // bind, 40 for a wrong package or missing name, 1 for missing service info,
                     // 41 for no match.
                     status = 39;
                  } else {
                     s_2.e("BillingClient", "The device doesn't have valid Play Store.");
                     status = 40;
                  }
               } else {
                  status = 1;
               }
            } else {
               status = 41;
            }

            // Resetting to 0 sends a later startConnection call through this setup branch again
            // instead of the already-connecting branch.
            client.state = 0;
            s_2.d("BillingClient", "Billing service unavailable on device.");
            BillingLogger logger = client.logger;
            BillingOutcome unavailable = Outcomes.serviceUnavailable;
            logger.logFailure(LogEvents.failureEvent(status, 6, unavailable));
            connector.onSetupError(unavailable);
            return safeContinuation.getOrThrow();
         }
      }
   }
}

/*
 * Dispatches calls made from a WebView's JavaScript, each keyed by a string id, to Android
 * services: clipboard, storage, dialogs, Google sign-in, push tokens, in-app review and Play
 * billing. Some branches answer at once through sendResult, while others pass the id to a thread,
 * coroutine or task listener that carries it onward. Every id outside the replay set casts
 * replayContext to MainActivity, so those calls need that activity as host. Billing depends on
 * order: BuyPlayStoreProduct throws unless inAppPurchases and its skuDetails were set earlier.
 */
package app.replay

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.util.Log
import android.webkit.JavascriptInterface
import app.actions.ConfirmAction
import app.actions.ContextAction
import app.billing.BillingManager
import app.billing.ChunkedPreferenceStore
import app.billing.CompletionListener
import app.billing.NotificationTokenCallback
import app.billing.ProductQuery
import app.billing.PurchaseAcknowledger
import app.billing.PurchaseQuery
import app.billing.PurchaseStateCallback
import app.billing.ReviewFlowListener
import app.billing.EventTaskRunner as TokenResultListener
import app.callbacks.BridgeCallback
import app.review.InAppReview
import app.tasks.BackgroundTask
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.SkuDetails
import com.flukegames.theimpossiblegame2.MainActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ReplayBridge(val replayContext: ReplayActivity) {

	/**
	 * As a JavascriptInterface method this runs on a WebView background thread, not the UI thread,
	 * which is why slow work is pushed to other threads.
	 */
	@JavascriptInterface
	fun bridge(id: String, message: String, message2: String, message3: String, message4: String, message5: String) {
		// The first matching branch wins, so prefix ids can carry suffixes:
		// "__internalReplayStorageGetItem7" still reaches the get branch.
		when {

			// Clipboard
			id == "__internalReplayClipboardCopy" -> {
				val clipboard = replayContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
				val clip = ClipData.newPlainText("Copy", message)
				clipboard.setPrimaryClip(clip)
				// The copy is acknowledged with an empty result once the clip is set.
				replayContext.sendResult(id, "")
			}

			// Storage, handled on background threads
			id.startsWith("__internalReplayStorageGetItem") -> {
				// The integer tells StorageTask which job to run: 0 in this branch and 1 for the
				// remove branch.
				Thread(StorageTask(this, message, id, 0)).start()
			}

			id.startsWith("__internalReplayStorageRemoveItem") -> {
				Thread(StorageTask(this, message, id, 1)).start()
			}

			id.startsWith("__internalReplayStorageSetItem") -> {
				// Set goes through BackgroundTask rather than StorageTask and also passes
				// message2.
				Thread(BackgroundTask(this, message, id, message2, 3)).start()
			}

			// Replay APIs
			id == "__internalReplayAlertOk" -> {
				val msgListener = BridgeCallback(2, this, id)
				with(AlertDialog.Builder(replayContext)) {
					setMessage(message)
					// Nothing is sent back until OK is pressed and the listener runs msgListener.
					setPositiveButton("OK", DialogClickListener(msgListener, 2))
					create()
				}.show()
			}

			id == "__internalReplayAlertOkCancel" -> {
				val dialog = ConfirmAction(this, id)
				with(AlertDialog.Builder(replayContext)) {
					setMessage(message)
					// Both buttons share one ConfirmAction, and the 0 or 1 passed with it tells
					// which button was pressed.
					setPositiveButton("OK", DialogClickListener(dialog, 0))
					setNegativeButton("Cancel", DialogClickListener(dialog, 1))
					create()
				}.show()
			}

			// Other APIs
			else -> {
				// Throws ClassCastException if the host activity is not MainActivity.
				val context = (replayContext as MainActivity)
				when (id) {
					"GoogleSignIn" -> {
						if (context.googleSignIn == null) context.initGoogleSignIn()
						// Throws if initGoogleSignIn still left the field null.
						val googleSignIn = context.googleSignIn ?: throw UninitializedPropertyAccessException("googleSignIn")
						// 2930 is the request code the sign-in result comes back with
						googleSignIn.activity.startActivityForResult(googleSignIn.client.signInIntent, 2930)
					}
					"GoogleSignOut" -> {
						if (context.googleSignIn == null) context.initGoogleSignIn()
						val googleSignIn = context.googleSignIn ?: throw UninitializedPropertyAccessException("googleSignIn")
						val onSignOutComplete = ContextAction(3, context)
						googleSignIn.client.signOut().addOnCompleteListener(CompletionListener(onSignOutComplete, 0))
					}
					"RegisterNotifications" -> {
						val tokenCallback = NotificationTokenCallback(context, 0)
						val errorCallback = NotificationTokenCallback(context, 1)
						FirebaseMessaging.getInstance().token
								.addOnCompleteListener(TokenResultListener(0, errorCallback, tokenCallback))
					}
					"RequestReview" -> {
						val inAppReview = InAppReview(context)
						val onReviewComplete = BridgeCallback(1, context, id)
						try {
							val manager = ReviewManagerFactory.create(context)
							val request = manager.requestReviewFlow()
							request.addOnCompleteListener(ReviewFlowListener(manager, inAppReview, onReviewComplete, 0))
						} catch (e: Exception) {
							Log.e("TIG2", "Exception requesting review: " + e.message)
							onReviewComplete.invoke()
						}
					}
					"CheckForPreviousPurchases" -> {
						// Created once on first use and kept on the activity for later purchase
						// calls.
						if (context.inAppPurchases == null) context.inAppPurchases = BillingManager(context)
						GlobalScope.launch { PurchaseQuery(context, id).query() }
					}
					"RequestPlayStoreProductInfo" -> {
						GlobalScope.launch { ProductQuery(message, context, id).query() }
					}
					"BuyPlayStoreProduct" -> {
						val inAppPurchases = context.inAppPurchases ?: throw UninitializedPropertyAccessException("inAppPurchases")
						inAppPurchases.purchaseCallback = PurchaseStateCallback(context, id, message)
						// Throws if no product list has been stored on inAppPurchases yet.
						val skuDetailsList = inAppPurchases.skuDetails as List<SkuDetails>? ?: throw UninitializedPropertyAccessException("skuDetailsList")
						// The product is matched where its sku equals message, and a missing match
						// becomes an error reply.
						val skuDetails = skuDetailsList.find { it.sku == message }
						val errorMessage: String?
						if (skuDetails == null) {
							errorMessage = "Couldn't find product"
						} else {
							val flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
							val billingResult = inAppPurchases.billingClient.launchBillingFlow(inAppPurchases.activity, flowParams)
							// A non-OK response turns its debugMessage into the error, while OK
							// sends nothing from here.
							errorMessage = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) null else billingResult.debugMessage
						}
						if (errorMessage != null) {
							Log.e("JS", errorMessage)
							// The error goes back as a JavaScript object literal with the message
							// in a template string.
							context.sendResult(id, "{ error: `$errorMessage` }")
						}
					}
					"AcknowledgePlayStoreProduct" -> {
						GlobalScope.launch { PurchaseAcknowledger(context, id).acknowledge() }
					}
					else -> {
						// Ids with the SecureStorage prefix use a lazily created
						// ChunkedPreferenceStore, and any other unknown id is ignored.
						if (id.startsWith("SecureStorage")) {
							if (context.secureStorage == null) context.secureStorage = ChunkedPreferenceStore(context)
							val secureStorage = context.secureStorage ?: throw UninitializedPropertyAccessException("secureStorage")
							Thread(BackgroundTask(id, secureStorage, message, message2, 1)).start()
						}
					}
				}
			}
		}
	}
}

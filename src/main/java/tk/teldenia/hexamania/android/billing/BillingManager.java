/*
 * Wraps the Play Billing client for one Activity. The constructor connects, then loads details for
 * the given in-app SKUs and asks for already owned purchases. Purchases from the update callback
 * and from the queries all pass through processPurchases. It checks each completed purchase's
 * signature against key, adds verified ones to a shared list, acknowledges them, and hands that
 * list to the listener. Requests go through executeServiceRequest, which reconnects first when
 * isServiceConnected is false. initiatePurchaseFlow can only start a purchase for a SKU whose
 * details are already in skuDetailsStore.
 */
package tk.teldenia.hexamania.android.billing;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BillingManager implements PurchasesUpdatedListener {
    public final Activity activity;
    public final BillingUpdatesListener billingUpdatesListener;
    /**
     * Base64 RSA public key passed to Security.verifyPurchase for every purchase signature check.
     */
    public final String key;

    /**
     * One-shot callback: it runs on the first USER_CANCELED result and is then cleared, so each
     * purchase flow that needs it must set it again.
     */
    public Runnable onCancel;

    public final BillingClient billingClient;
    /**
     * Set true only when setup returns OK and set false on disconnect; executeServiceRequest uses
     * it to decide whether to reconnect first.
     */
    public boolean isServiceConnected = false;
    public final HashSet<String> tokensToBeConsumed = new HashSet<>();
    /**
     * Entries are appended and never removed here, so each listener call receives every purchase
     * verified so far, not just the latest batch.
     */
    public final ArrayList<Purchase> verifiedPurchases = new ArrayList<>();
    /**
     * Filled by querySkuDetailsAsync, keyed by SKU string, and read by initiatePurchaseFlow.
     */
    public final HashMap<String, SkuDetails> skuDetailsStore = new HashMap<>();

    public BillingManager(Activity activity, BillingUpdatesListener billingUpdatesListener, List<String> inAppSkuList, String key) {
        this.activity = activity;
        this.billingUpdatesListener = billingUpdatesListener;
        this.key = key;
        // setListener(this) routes purchase flow results to onPurchasesUpdated, and the library
        // requires enablePendingPurchases for PENDING purchases to be delivered.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

        // The initial queries run only if setup succeeds. If it fails, nothing is queued, and
        // later requests retry the connection through executeServiceRequest.
        startServiceConnection(new Runnable() {
            @Override
            public void run() {
                querySkuDetailsAsync(BillingClient.SkuType.INAPP, inAppSkuList);
                queryPurchasesAsync();
            }
        });
    }

    /**
     * When connected, the runnable runs at once. Otherwise a new connection is started and the
     * runnable runs only if that setup returns OK; if setup fails, it is dropped.
     */
    public final void executeServiceRequest(Runnable runnable) {
        if (isServiceConnected) {
            if (runnable != null) {
                runnable.run();
            }
        } else {
            startServiceConnection(runnable);
        }
    }

    public final void startServiceConnection(final Runnable executeOnSuccess) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                isServiceConnected = false;
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true;
                    if (executeOnSuccess != null) {
                        executeOnSuccess.run();
                    }
                } else {
                    // On a failed setup the flag keeps its previous value and executeOnSuccess is
                    // not run.
                    billingResult.getDebugMessage();
                }
            }
        });
    }

    /**
     * Receives the outcome of a purchase flow. Only OK hands purchases on for processing; the
     * other handled codes call the cancel callback, reconnect, or refresh owned purchases, and
     * unknown codes are only logged.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        switch (billingResult.getResponseCode()) {
            case BillingClient.BillingResponseCode.OK:
                if (purchases != null) {
                    // The list is copied into a set because processPurchases takes a Set; a null
                    // list is skipped.
                    processPurchases(new HashSet<>(purchases));
                }
                return;
            case BillingClient.BillingResponseCode.USER_CANCELED:
                if (onCancel != null) {
                    onCancel.run();
                    onCancel = null;
                }
                return;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                // Reconnects with no follow-up, so the request that hit the disconnect is not
                // repeated.
                startServiceConnection(null);
                return;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                billingResult.getDebugMessage();
                // Re-reading owned purchases sends the already owned item through
                // processPurchases, so the listener still learns about it.
                queryPurchasesAsync();
                return;
            default:
                Log.w("BillingManager", "onPurchasesUpdated() - got unknown responseCode: " + billingResult.getResponseCode() + "}");
        }
    }

    /**
     * PURCHASED entries are verified and acknowledged through handlePurchase. PENDING entries only
     * trigger a toast, posted with runOnUiThread because a Toast must be shown on the UI thread.
     * Other states are ignored.
     */
    public final void processPurchases(Set<Purchase> newBatch) {
        String message = "processPurchases newBatch content " + newBatch;
        for (final Purchase purchase : newBatch) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                handlePurchase(purchase);
            } else if (purchase.getPurchaseState() == Purchase.PurchaseState.PENDING) {
                String msg = "Received a pending purchase of SKU: " + purchase.getSkus();
                // prompt the user to complete the pending purchase
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "You have pending purchase. Please complete it.", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
        // Called after every batch, even an empty one or one with no valid purchases, with the
        // whole cumulative list.
        billingUpdatesListener.onPurchasesUpdated(verifiedPurchases);
    }

    /**
     * Already acknowledged purchases are skipped. The outcome reaches only
     * acknowledgePurchaseResponseListener and does not affect verifiedPurchases.
     */
    public void acknowledgePurchase(Purchase purchase) {
        String message = "Acknowledging purchase " + purchase.getSkus();
        if (!purchase.isAcknowledged()) {
            AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener);
        }
    }

    public final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            String message = "Acknowledged " + (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK);
        }
    };

    /**
     * The signature is checked over the purchase's original JSON. A purchase that fails is neither
     * recorded nor acknowledged.
     */
    public final void handlePurchase(Purchase purchase) {
        if (!verifyValidSignature(purchase.getOriginalJson(), purchase.getSignature())) {
            String message = "Got a purchase: " + purchase + "; but signature is bad. Skipping...";
            return;
        }
        String message = "Got a verified purchase: " + purchase;
        verifiedPurchases.add(purchase);
        acknowledgePurchase(purchase);
    }

    /**
     * Returns silently when the SKU's details have not arrived yet, for example if called before
     * the querySkuDetailsAsync response. A SKU never passed to the constructor can never be
     * bought.
     */
    public void initiatePurchaseFlow(final String sku) {
        final SkuDetails skuDetails = skuDetailsStore.get(sku);
        String message = "initiatePurchaseFlow: " + skuDetails;
        if (skuDetails == null) {
            return;
        }
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                BillingFlowParams purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build();
                // This result only says whether the purchase UI launched; the purchase outcome
                // arrives later in onPurchasesUpdated.
                BillingResult responseCode = billingClient.launchBillingFlow(activity, purchaseParams);
                if (responseCode.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(activity, "Unable to launch purchase flow.", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        });
    }

    /**
     * In-app purchases are always queried, and subscriptions only when the device supports them.
     * Each response is processed separately, so one call can notify the listener twice.
     */
    public final void queryPurchasesAsync() {
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            String message = "queryPurchasesAsync INAPP results: " + list.size();
                            processPurchases(new HashSet<>(list));
                        } else {
                            String message = "queryPurchasesAsync INAPP fail: " + billingResult.getDebugMessage();
                        }
                    }
                });
                if (isSubscriptionSupported()) {
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> list) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                String message = "queryPurchasesAsync SUBS results: " + list.size();
                                processPurchases(new HashSet<>(list));
                            } else {
                                String message = "queryPurchasesAsync SUBS fail: " + billingResult.getDebugMessage();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * An empty list returns before any connection attempt. Successful results overwrite earlier
     * details for the same SKU; failed responses change nothing.
     */
    public final void querySkuDetailsAsync(final @BillingClient.SkuType String itemType, final List<String> skuList) {
        if (skuList.isEmpty()) {
            return;
        }
        executeServiceRequest(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(itemType).build();
                billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetails) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetails != null) {
                                for (SkuDetails details : skuDetails) {
                                    String message = "got sku details for: " + details.getSku();
                                    skuDetailsStore.put(details.getSku(), details);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Returns whether the device supports subscriptions on In-App Billing.
     */
    public final boolean isSubscriptionSupported() {
        // Checked synchronously on each purchases query rather than cached.
        BillingResult subResponse = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
        if (subResponse.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            return true;
        } else {
            Log.w("BillingManager", "isSubscriptionSupported() error: " + subResponse.getDebugMessage() + "}");
            return false;
        }
    }

    /**
     * A malformed key raises IOException in Security, which becomes false here, so a key problem
     * makes every purchase look unverified.
     */
    public final boolean verifyValidSignature(String signedData, String signature) {
        try {
            return Security.verifyPurchase(key, signedData, signature);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            return false;
        }
    }

    public void setOnCancel(Runnable onCancel) {
        this.onCancel = onCancel;
    }
}

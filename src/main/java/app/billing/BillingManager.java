/*
 * Owns the store client for one activity and drives the in-app purchase flow: connecting to the
 * billing service, reacting to purchase updates, and turning verified purchases into the ad-free
 * setting. The constructor hands startConnection a ManagerTask built with the caller's purchase
 * list. Later updates arrive in onPurchasesUpdated, which reconnects, processes the list, runs a
 * queued action or re-queries owned items, depending on the response code. processPurchases
 * verifies signatures through isPurchaseValid, then either switches ads off and acknowledges a new
 * no-ads purchase, or switches ads back on. BillingCallback and PurchaseTask read and write the
 * public lists and map.
 */
package app.billing;

import actions.ListenerAction;

import ads.AdManager;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.measurement.k4_2;
import com.google.android.gms.internal.play_billing.q_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import listeners.AcknowledgeListener;

import playstore.ClientCallable;
import playstore.PurchasesReceiver;
import playstore.ReceiverCompat;
import playstore.RequestParams;
import playstore.ResponseResult;
import playstore.ResponseResults;
import playstore.StoreClient;
import playstore.StoreConnection;

import saving.AutoSaver;

import screens.ScreenHolder;

import security.SignatureVerifier;

import tasks.ManagerTask;

import tk.teldenia.hexamania.android.AndroidLauncher;

public final class BillingManager {

    public final Activity activity;
    public final StoreClient client;

    /**
     * Key passed to SignatureVerifier.verify for every purchase signature check.
     */
    public final String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA6xEoIQdFqEiEjZyL+Zpn0UyCZfJUV5IgGgqRrFgWS4TO7KCGL+VWgrRnAe/R+lXys1fw9ZyyDL5kBusLuqmc2EJv8HBgtY2mkXjgoPNJ/e1wXbYKz8M0uVxyxB/b435EbDIR56SovjOlyDbP5zYVeUp5iOvqCxNvA2hm1o4KeQELi+xXv4+cAkK9rj6fuRAFibr7t8LPYaanNH+iI0nrX/XpFIaG+Urm9qvQlgBP0j6+Rwqm6VEjz1D2YaNBqbBdralC6sj3PKv4xHqKL0rQJT+e2iDAI5S0frDABAodhNnwzMga5epc+wucKXQnO2FUaVqO2hn+JUE3HegzPzAeTwIDAQAB";
    /**
     * Grows across calls: processPurchases appends to it and then scans the whole list, so a
     * purchase added once keeps counting in later calls.
     */
    public final ArrayList purchases = new ArrayList();
    /**
     * Filled by BillingCallback's non-zero kind with signature-verified purchases;
     * processPurchases does not read it.
     */
    public final ArrayList validPurchases = new ArrayList();
    public final HashMap skuDetails = new HashMap();
    /**
     * Runs once when an update arrives with code 1 and is then cleared; nothing in this class
     * assigns it.
     */
    public Runnable pendingAction;

    public final AcknowledgeListener helper = new AcknowledgeListener();
    public final AutoSaver storage;
    /**
     * Read by onPurchasesUpdated to choose between re-querying at once and reconnecting first;
     * this class never assigns it.
     */
    public boolean connected = false;

    public BillingManager(Activity context, AutoSaver saver, List purchases) {
        new HashSet();
        this.activity = context;
        this.storage = saver;
        // A null activity is rejected before the client is built, so no connection attempt starts.
        if (context == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        } else {
            this.client = new StoreClient(context, this, true);
            // ManagerTask kind 10, carrying the caller's list, becomes startConnection's
            // completion action.
            Runnable onConnected = new ManagerTask(this, 10, purchases);
            this.startConnection(onConnected);
        }
    }

    /**
     * Only the response code picks the branch; the purchase list is used only when the code is 0.
     */
    public final void onPurchasesUpdated(ResponseResult billingResult, List purchases) {
        switch (billingResult.code) {
            case -1:
                // Passing null means the reconnection has no follow-up task.
                startConnection(null);
                break;
            case 0:
                if (purchases != null) {
                    processPurchases(new HashSet(purchases));
                }
                break;
            case 1:
                // Cleared after running so the same action cannot fire a second time.
                if (pendingAction == null) break;
                pendingAction.run();
                pendingAction = null;
                break;
            case 7:
                PurchaseTask purchaseTask = new PurchaseTask(this, 0);
                // When connected, the re-query runs now; otherwise it waits as startConnection's
                // completion action.
                if (connected) {
                    purchaseTask.run();
                } else {
                    startConnection(purchaseTask);
                }
                break;
            default:
                Log.w("BillingManager", "onPurchasesUpdated() - got unknown responseCode: " + billingResult.code);
        }
    }

    /**
     * Works in two passes. The first verifies purchased items into the shared purchases list and
     * posts a toast for pending ones. The second walks that whole list, skips orders already
     * recorded in the saver's preferences, and for a no_ads_purchase product enables no-ads and
     * acknowledges it if needed. When the second pass finds no qualifying no-ads purchase, ads are
     * switched back on.
     */
    public final void processPurchases(HashSet deduped) {
        Objects.toString(deduped);
        Iterator iterator = deduped.iterator();

        // Points at the purchases field, not validPurchases, so verified items accumulate there
        // across calls.
        ArrayList validPurchases = this.purchases;
        while (iterator.hasNext()) {
            Purchase purchase = (Purchase) iterator.next();
            if (purchase.getPurchaseState() == 1) {
                purchase.getOrderId();
                // A purchased item enters the list only if its signature verifies; a failed check
                // just skips it.
                if (this.isPurchaseValid(purchase.getOriginalJson(), purchase.getSignature())) {
                    purchase.toString();
                    validPurchases.add(purchase);
                    continue;
                }
                purchase.toString();
                continue;
            }

            // Pending purchases get PurchaseTask kind 2, the pending-purchase toast, posted to the
            // UI thread.
            if (purchase.getPurchaseState() == 2) {
                purchase.getProducts().toString();
                Runnable pendingListener = new PurchaseTask(this, 2);
                this.activity.runOnUiThread(pendingListener);
            }
        }

        AutoSaver saver = this.storage;
        saver.getClass();
        validPurchases.size();
        boolean purchased = false;
        for (Purchase purchase : (ArrayList<Purchase>) validPurchases) {
            // An order id already stored as a preference key is skipped entirely. For example, a
            // list whose only no-ads purchase is already stored ends with purchased false, so
            // setNoAds(false) runs.
            if (((SharedPreferences) saver.preferences).contains(purchase.getOrderId())) {
                purchase.getOrderId();
                continue;
            }
            if (purchase.getProducts().contains("no_ads_purchase")) {
                AndroidLauncher launcher = (AndroidLauncher) saver.launcher;
                launcher.getClass();
                AdManager.get(launcher).setNoAds(true);
                BillingManager manager = (BillingManager) saver.manager;
                manager.getClass();
                purchase.getProducts().toString();
                // Only unacknowledged purchases are sent for acknowledgement; the ad-free flag has
                // already been set either way.
                if (!purchase.isAcknowledged()) {
                    String token = purchase.getPurchaseToken();
                    // A missing token aborts the whole pass with an exception, after no-ads has
                    // already been enabled.
                    if (token == null) {
                        throw new IllegalArgumentException("Purchase token must be set");
                    }
                    RequestParams params = new RequestParams();
                    params.value = token;
                    StoreClient storeClient = manager.client;
                    boolean ready = storeClient.isReady();
                    AcknowledgeListener listener = manager.helper;
                    // The acknowledge listener only reads the response code
                    if (!ready) {
                        ResponseResult result = ResponseResults.SERVICE_DISCONNECTED;
                        listener.getClass();
                        int code = result.code;
                    } else if (TextUtils.isEmpty(params.value)) {
                        q_2.e("BillingClient", "Please provide a valid purchase token.");
                        ResponseResult result = ResponseResults.INVALID_TOKEN;
                        listener.getClass();
                        int code = result.code;
                    } else if (!storeClient.acknowledgeSupported) {
                        ResponseResult result = ResponseResults.ACKNOWLEDGE_UNSUPPORTED;
                        listener.getClass();
                        int code = result.code;
                    } else if (storeClient.submit(new ClientCallable(storeClient, params, listener, 3), 30000L, new ListenerAction(9, listener), storeClient.getMainHandler()) == null) {
                        ResponseResult result = storeClient.connectionResult();
                        listener.getClass();
                        int code = result.code;
                    }
                }
                // Any new no-ads purchase counts, whether or not acknowledgement was attempted.
                purchased = true;
                continue;
            }
            purchase.toString();
        }

        if (!purchased) {
            AndroidLauncher launcher = (AndroidLauncher) saver.launcher;
            launcher.getClass();
            AdManager.get(launcher).setNoAds(false);
        }
    }

    /**
     * Reports the outcome through a ScreenHolder that wraps onConnected. A client that is ready,
     * already connecting or closed reports at once without binding. Otherwise the state becomes 1,
     * the purchase-update receiver is registered once, and the billing service is bound. Each path
     * that fails to bind resets the state to 0 and reports BILLING_UNAVAILABLE synchronously.
     */
    public final void startConnection(Runnable onConnected) {
        StoreClient billingClient = this.client;
        ScreenHolder callback = new ScreenHolder(this, 8, onConnected);
        if (billingClient.isReady()) {
            q_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            callback.onSetupFinished(ResponseResults.OK);
        } else if (billingClient.state == 1) {
            q_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            callback.onSetupFinished(ResponseResults.ALREADY_CONNECTING);
        } else if (billingClient.state == 3) {
            q_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            callback.onSetupFinished(ResponseResults.SERVICE_DISCONNECTED);
        } else {
            // Marked as connecting before any other work, so a second call during setup takes the
            // ALREADY_CONNECTING branch.
            billingClient.state = 1;
            // Registering broadcast listeners
            k4_2 connector = billingClient.broadcastManager;
            connector.getClass();
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            PurchasesReceiver receiver = (PurchasesReceiver) connector.t;
            Context context = (Context) connector.s;
            // The registered flag keeps repeated setup attempts from registering the same receiver
            // twice.
            if (!receiver.registered) {
                // API level 33 and above go through ReceiverCompat; older levels call
                // Context.registerReceiver directly.
                if (Build.VERSION.SDK_INT >= 33) {
                    ReceiverCompat.register(context, (PurchasesReceiver) receiver.broadcastManager.t, filter);
                } else {
                    context.registerReceiver((PurchasesReceiver) receiver.broadcastManager.t, filter);
                }
                receiver.registered = true;
            }

            q_2.d("BillingClient", "Starting in-app billing setup.");
            // Created before binding because bindService takes it as the ServiceConnection, and it
            // carries the setup callback.
            billingClient.connection = new StoreConnection(billingClient, callback);
            // Connecting to play market
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            // Only the first resolved service is considered, and it must belong to the
            // com.android.vending package and have a class name.
            List services = billingClient.context.getPackageManager().queryIntentServices(serviceIntent, 0);
            if (services != null && !services.isEmpty()) {
                ServiceInfo serviceInfo = ((ResolveInfo) services.get(0)).serviceInfo;
                if (serviceInfo != null) {
                    String packageName = serviceInfo.packageName;
                    String className = serviceInfo.name;
                    if ("com.android.vending".equals(packageName) && className != null) {
                        ComponentName component = new ComponentName(packageName, className);
                        Intent connectIntent = new Intent(serviceIntent);
                        connectIntent.setComponent(component);
                        connectIntent.putExtra("playBillingLibraryVersion", billingClient.libraryVersion);
                        // Flag 1 is Context.BIND_AUTO_CREATE. A successful bind returns here
                        // without calling the callback.
                        if (billingClient.context.bindService(connectIntent, billingClient.connection, 1)) {
                            q_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        }

                        q_2.e("BillingClient", "Connection to Billing service is blocked.");
                    } else {
                        q_2.e("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            billingClient.state = 0;
            q_2.d("BillingClient", "Billing service unavailable on device.");
            callback.onSetupFinished(ResponseResults.BILLING_UNAVAILABLE);
        }
    }

    /**
     * Returns the verifier's answer. An IOException is logged and treated as invalid, so the
     * purchase is skipped rather than granted.
     */
    public final boolean isPurchaseValid(String signedData, String signature) {
        try {
            return SignatureVerifier.verify(publicKey, signedData, signature);
        } catch (IOException exception) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + exception);
            return false;
        }
    }
}

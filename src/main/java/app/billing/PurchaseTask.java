/*
 * Runnable that carries out one small billing step for a BillingManager, chosen by kind. Kind 0
 * queries owned in-app items, and subscriptions too when they are supported. Kinds 1, 2, 3 and any
 * other value show a toast on the manager's activity, so those kinds must run on the UI thread.
 */
package app.billing;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import playstore.RequestParams;
import playstore.ResponseResult;
import playstore.ResponseResults;
import playstore.StoreClient;

import tk.teldenia.hexamania.android.R;

public final class PurchaseTask implements Runnable {

    public final BillingManager owner;
    public final int kind;

    public PurchaseTask(BillingManager owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void run() {
        BillingManager p = owner;
        switch (kind) {
            // Results arrive through BillingCallback: the in-app reply (kind 0) goes to
            // processPurchases, and the subscription reply (kind 1) goes through the inline check.
            case 0: {
                p.getClass();
                RequestParams inParams = new RequestParams();
                inParams.value = "inapp";
                BillingCallback inappCallback = new BillingCallback(p, 0);
                StoreClient myClient = p.client;
                myClient.queryPurchases(inParams, inappCallback);
                ResponseResult responseCode;
                // A disconnected client takes priority over the support flag. For example, a
                // client that is ready but has subscriptionsSupported false gets
                // FEATURE_UNSUPPORTED, which only logs a warning.
                if (!myClient.isReady()) {
                    responseCode = ResponseResults.SERVICE_DISCONNECTED;
                } else if (myClient.subscriptionsSupported) {
                    responseCode = ResponseResults.OK;
                } else {
                    responseCode = ResponseResults.FEATURE_UNSUPPORTED;
                }
                if (responseCode.code == 0) {
                    RequestParams subsParams = new RequestParams();
                    subsParams.value = "subs";
                    myClient.queryPurchases(subsParams, new BillingCallback(p, 1));
                } else {
                    Log.w("BillingManager", "isSubscriptionSupported() error: " + responseCode.message);
                }
                break;
            }
            case 1: {
                Context context = p.activity;
                Toast.makeText(context, context.getText(R.string.no_such_item), Toast.LENGTH_LONG).show();
                break;
            }
            // Kinds 2 and 3 show the same short pending-purchase toast; processPurchases uses 2
            // and BillingCallback uses 3.
            case 2: {
                Context context = p.activity;
                Toast.makeText(context, context.getText(R.string.pending_purchase), Toast.LENGTH_SHORT).show();
                break;
            }
            case 3: {
                Context context = p.activity;
                Toast.makeText(context, context.getText(R.string.pending_purchase), Toast.LENGTH_SHORT).show();
                break;
            }
            // Any unlisted kind shows the unable-to-launch message.
            default: {
                Context context = p.activity;
                Toast.makeText(context, context.getText(R.string.unable_to_launch), Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}

/*
 * Receives query results from the store client and feeds them back into the owning BillingManager,
 * with kind choosing what happens to a purchase list. A successful product-details reply fills the
 * manager's skuDetails map, keyed by product id. For kind 0, a successful purchase list goes to
 * processPurchases, which grants or withdraws the ad-free state. Any other kind checks each
 * purchase here and collects the signature-verified ones into validPurchases. Replies whose code
 * is not 0 are ignored.
 */
package app.billing;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import playstore.ProductInfo;
import playstore.ResponseListener;
import playstore.ResponseResult;

public final class BillingCallback implements ResponseListener {

    /**
     * Selects the branch in onPurchasesResponse: 0 hands the list to processPurchases, and
     * anything else runs the inline check. PurchaseTask passes 0 for the in-app query and 1 for
     * the subscription query.
     */
    public final int kind;
    public final BillingManager owner;

    public BillingCallback(BillingManager owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onSkuDetailsResponse(ResponseResult billingResult, ArrayList skuDetailsList) {
        BillingManager p = owner;
        p.getClass();
        if (billingResult.code == 0) {
            Iterator iterator = skuDetailsList.iterator();
            HashMap detailsById = p.skuDetails;
            while (iterator.hasNext()) {
                ProductInfo details = (ProductInfo) iterator.next();
                // A later entry with the same product id replaces the earlier one, so the map
                // holds one details object per id.
                detailsById.put(details.productId, details);
            }
            new ArrayList(detailsById.values());
            p.storage.getClass();
        }
    }

    @Override
    public final void onPurchasesResponse(ResponseResult billingResult, List purchases) {
        switch (kind) {
            case 0: {
                BillingManager p = owner;
                p.getClass();
                if (billingResult.code == 0) {
                    purchases.size();
                    p.processPurchases(new HashSet(purchases));
                }
                break;
            }
            default: {
                BillingManager p = owner;
                p.getClass();
                if (billingResult.code == 0) {
                    purchases.size();
                    // Copying into a HashSet drops duplicate purchase objects before the check,
                    // and leaves the iteration order unspecified.
                    HashSet deduped = new HashSet(purchases);
                    Objects.toString(deduped);
                    Iterator iterator = deduped.iterator();
                    ArrayList validPurchases = p.validPurchases;
                    Runnable pendingAction;
                    while (true) {
                        label48:
                        {
                            if (iterator.hasNext()) {
                                Purchase purchase = (Purchase) iterator.next();
                                // State 1 is the billing library's purchased state. Only these
                                // purchases are verified, and one whose original JSON fails the
                                // signature check is skipped.
                                if (purchase.getPurchaseState() == 1) {
                                    purchase.getOrderId();
                                    if (p.isPurchaseValid(purchase.getOriginalJson(), purchase.getSignature())) {
                                        purchase.toString();
                                        validPurchases.add(purchase);
                                        break label48;
                                    }
                                    purchase.toString();
                                    break label48;
                                }

                                // State 2 is the pending state. PurchaseTask kind 3 shows a Toast,
                                // so it is posted to the activity's UI thread.
                                if (purchase.getPurchaseState() == 2) {
                                    purchase.getProducts().toString();
                                    pendingAction = new PurchaseTask(p, 3);
                                    p.activity.runOnUiThread(pendingAction);
                                }
                            } else {
                                p.storage.getClass();
                                validPurchases.size();
                                // The loop ends only when the iterator is exhausted.
                                // validPurchases is not cleared here, so entries from earlier
                                // replies stay in it.
                                break;
                            }
                        }
                    }
                }
                break;
            }
        }
    }
}

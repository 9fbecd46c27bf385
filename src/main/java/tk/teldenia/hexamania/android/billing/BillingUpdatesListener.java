/*
 * Callback that BillingManager invokes with every signature-verified purchase it has collected.
 */
package tk.teldenia.hexamania.android.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface BillingUpdatesListener {
    void onPurchasesUpdated(List<Purchase> purchases);
}

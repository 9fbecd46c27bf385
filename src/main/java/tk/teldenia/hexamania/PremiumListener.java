/*
 * Callbacks for premium status being purchased or revoked.
 */
package tk.teldenia.hexamania;

public interface PremiumListener {

	void onPremiumPurchased();

	void onPremiumRevoked();

}

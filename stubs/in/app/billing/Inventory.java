/* Stand-in for the in-app billing helper's inventory (Google Play billing is not rebuilt here):
 * the purchases owned when it was queried. */
package in.app.billing;

import java.util.HashMap;

public class Inventory {
	HashMap<String, Purchase> mPurchaseMap;

	Inventory(HashMap<String, Purchase> owned) {
		mPurchaseMap = new HashMap<String, Purchase>(owned);
	}

	public Purchase getPurchase(String sku) {
		return mPurchaseMap.get(sku);
	}
}

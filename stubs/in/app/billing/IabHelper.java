/* Stand-in for Google Play's in-app billing helper, which is not rebuilt here. Purchases are unpaid:
 * a listed pack answers "user cancelled" (-1005) unless a test sets paid; then it is owned until consumed. */
package in.app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.vending.billing.IInAppBillingService;

import java.util.HashMap;

public class IabHelper {
	public static final int IABHELPER_USER_CANCELLED = -1005;
	public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;

	/* Set by tests alone. */
	public static boolean paid = false;

	HashMap<String, Purchase> mOwned = new HashMap<String, Purchase>();

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase info);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context ctx, String base64PublicKey) {
	}

	public void enableDebugLogging(boolean enable) {
	}

	public void startSetup(OnIabSetupFinishedListener listener) {
		listener.onIabSetupFinished(new IabResult(0));
	}

	/**
	 * Decides at once from PRICE_MICROS and paid; the real helper opens Play's purchase screen and
	 * reports through handleActivityResult.
	 */
	public void launchPurchaseFlow(Activity act, String sku, int requestCode, OnIabPurchaseFinishedListener listener, String extraData) {
		if (!IInAppBillingService.Stub.PRICE_MICROS.containsKey(sku)) {
			listener.onIabPurchaseFinished(new IabResult(BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE), null);
		} else if (!paid) {
			listener.onIabPurchaseFinished(new IabResult(IABHELPER_USER_CANCELLED), null);
		} else {
			Purchase purchase = new Purchase(sku, extraData);
			mOwned.put(sku, purchase);
			listener.onIabPurchaseFinished(new IabResult(0), purchase);
		}
	}

	public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
		// Calls back synchronously; the real helper queries on a background thread.
		listener.onQueryInventoryFinished(new IabResult(0), new Inventory(mOwned));
	}

	public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
		mOwned.remove(purchase.getSku());
		if (listener != null)
			listener.onConsumeFinished(purchase, new IabResult(0));
	}
}

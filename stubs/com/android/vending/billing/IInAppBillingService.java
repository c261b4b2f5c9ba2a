/* Stand-in for Google Play's in-app billing service, which is not rebuilt here: a store that lists
 * the game's five coin packs, each with a price in one currency, and answers getSkuDetails for them. */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public interface IInAppBillingService {

	Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) throws RemoteException;

	class Stub {
		public static final String CURRENCY = "USD";
		public static final HashMap<String, Long> PRICE_MICROS = new HashMap<String, Long>();
		static {
			PRICE_MICROS.put("lunar9coins", 990000L);
			PRICE_MICROS.put("lunar30coins", 2990000L);
			PRICE_MICROS.put("lunar95coins", 7990000L);
			PRICE_MICROS.put("lunar200coins", 14990000L);
			PRICE_MICROS.put("lunar630coins", 39990000L);
		}

		/* Robolectric runs no Play Store: whatever binder the host passes, the store answers. */
		public static IInAppBillingService asInterface(IBinder service) {
			// Ignores the binder and every argument but the sku list, answering from PRICE_MICROS;
			// the real generated Stub returns a proxy that calls the bound Play service.
			return (apiVersion, packageName, type, skusBundle) -> {
				ArrayList<String> details = new ArrayList<String>();
				for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
					Long micros = PRICE_MICROS.get(sku);
					if (micros != null)
						details.add(String.format(Locale.US,
								"{\"productId\":\"%s\",\"price\":\"$%.2f\",\"price_amount_micros\":\"%d\",\"price_currency_code\":\"%s\"}",
								sku, micros / 1E06, micros, CURRENCY));
				}
				Bundle answer = new Bundle();
				answer.putInt("RESPONSE_CODE", 0);
				answer.putStringArrayList("DETAILS_LIST", details);
				return answer;
			};
		}
	}
}

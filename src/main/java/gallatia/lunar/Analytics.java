/*
 * Writes each e-commerce hit as one space-joined log line under the tag Analytics.
 */
package gallatia.lunar;

import android.util.Log;

/* Reports each e-commerce hit with its values to the log: the analytics service behind it is out of reach. */
public class Analytics {

	public static void ecommerceTrans(String transactionId, double revenue, String currency)
	{
		Log.i("Analytics", "transaction " + transactionId + " " + revenue + " " + currency);
	}

	public static void ecommerceItem(String transactionId, String name, String category, double price, long quantity, String currency)
	{
		// An empty category leaves a double space, as in "item lunar95coins lunar95coins  7.99 1
		// USD".
		Log.i("Analytics", "item " + transactionId + " " + name + " " + category + " " + price + " " + quantity + " " + currency);
	}
}

/*
 * Sells and restores in-app products through an IabHelper, maps the game's integer product ids to
 * store SKUs, and reports each result to native code through callBackPurchaseSuccess. The
 * constructor fills the id/SKU maps and starts helper setup. GetAllPrices then fills the localized
 * price strings and numeric prices that GetLocalePrice and the purchase listener read. Buy and
 * RestorePurchases run on the activity's UI thread and end in listeners that consume every
 * recognised purchase so it can be bought again. With product 0, outcome 1 marks a store error and
 * outcome 2 a rejected purchase or nothing to restore.
 */
package gallatia.lunar;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.ilyon.crosspromotion.CrossPromotion;

import in.app.billing.IabHelper;
import in.app.billing.IabResult;
import in.app.billing.Inventory;
import in.app.billing.Purchase;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class InAppPurchases {

	/**
	 * Set once by GetAllPrices from the first product detail it reads; later details never change
	 * current_currency.
	 */
	public static boolean has_currency = false;
	public static String current_currency = "";

	/**
	 * Game id to the store's formatted price string; empty until GetAllPrices runs, and ids with
	 * no returned detail stay absent.
	 */
	public static HashMap<Integer, String> prices;
	/**
	 * SKU to price in currency units, derived from micros; GetAllPrices replaces it with a new map
	 * on every call.
	 */
	public static HashMap<String, Double> skuPrices;
	
	private final static int RC_REQUEST = 10001;
	/**
	 * Filled by FillConstDict and read by every purchase path; reverseItems must hold the exact
	 * inverse so a lookup by SKU returns the id that native code sent.
	 */
	public static HashMap<Integer, String> items = null;
	public static HashMap<String, Integer> reverseItems = null;
	public static IabHelper mHelper;
	
	/**
	 * Each branch posts to the UI thread before calling native code. A failed result with response
	 * -1005 reports outcome 2 and any other failure outcome 1; a payload mismatch also reports 2.
	 * A purchase whose SKU is not in items gets no callback at all.
	 */
	static IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
		public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) 
		{
			if (result.isFailure()) {
	             CarnivalActivity._activity.runOnUiThread(new Runnable() {
		 	        @Override
		 	        public void run() {
		 	        	if( result.getResponse() == -1005 )
		 	        		callBackPurchaseSuccess( 0, 2 );
		 	        	else
		 	        		callBackPurchaseSuccess( 0, 1 );
		 	        }
		 	    });
	            return;
	        } 
			else if (!verifyDeveloperPayload(purchase)) {
	            CarnivalActivity._activity.runOnUiThread(new Runnable() {
		 	        @Override
		 	        public void run() {
		 	        	callBackPurchaseSuccess( 0, 2 );
		 	        }
		 	    });
	            return;
	        }
			else if ( 	items.containsValue(purchase.getSku()) ) {
	            CarnivalActivity._activity.runOnUiThread(new Runnable() {
		 	        @Override
		 	        public void run() 
		 	        {
		 	        	// Consumed without a listener, so a failed consume is not reported, and
		 	        	// the success callback below does not wait for it.
		 	        	mHelper.consumeAsync( purchase, null );
		 	        	
		 	        	// Outcome 3 with the game id taken from reverseItems, e.g. SKU
		 	        	// lunar95coins reports product 11.
		 	        	callBackPurchaseSuccess( reverseItems.get( purchase.getSku() ), 3 );
		 	        	
		 	        	// Unboxing needs GetAllPrices to have stored a price for this SKU before
		 	        	// the purchase completes.
		 	        	double value = skuPrices.get( purchase.getSku() );
		 	        	Analytics.ecommerceTrans(purchase.getSku(), value, current_currency);
					    Analytics.ecommerceItem(purchase.getSku(), purchase.getSku(), "", value, 1L, current_currency);
		 	        }
		 	    });
	        }
		}
	};
	
	public InAppPurchases() {
		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

		mHelper = new IabHelper(CarnivalActivity._activity, base64EncodedPublicKey);

		mHelper.enableDebugLogging(false);

		//FILL CONST DICTZ ;
		FillConstDict();

		// The maps are filled just above, so they exist before any setup result arrives; the
		// listener takes no action on either outcome, so a setup failure reaches neither native
		// code nor the caller.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result) {
				
				if (result.isSuccess()) {
					
				} else {
					
				}
			}
		});
	}
    
    /**
     * Queries the owned inventory on the UI thread and does nothing when mHelper is null; a failed
     * query reports outcome 1 with product 0.
     */
    public static void RestorePurchases()
    {
    	CarnivalActivity._activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	if( mHelper != null )
	        	{
		    		mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
		                public void onQueryInventoryFinished(IabResult result,
		                                                     Inventory inv) 
		                {
		                    if (result.isFailure()) {
		                        callBackPurchaseSuccess( 0, 1 );
		                        return;
		                    }
		                    else
		                    {
		                    	boolean checkSuccess = false;
		                    	
		                    	// Every known SKU found owned is consumed and reported with
		                    	// outcome 4, so several owned products give several callbacks.
		                    	for(String curr_item: items.values())
		                    	{
		                    		Purchase curr_pur = inv.getPurchase( curr_item );
		                    		if( curr_pur != null )
		                    		{
		                    			mHelper.consumeAsync( curr_pur, null );
		                    			callBackPurchaseSuccess( reverseItems.get( curr_item ), 4 );
		                    			checkSuccess = true;
		                    		}
		                    	}
		                    	
		                    	// Outcome 2 with product 0 only when none of the known SKUs was
		                    	// owned.
		                    	if( !checkSuccess )
		                    		callBackPurchaseSuccess( 0, 2 );
		                    }
		                }
		            });
	        	}
	        }
	    });
    }
	
    /**
     * Accepts a purchase only when its developer payload equals the literal that Buy sends, so a
     * purchase launched with any other payload is rejected.
     */
    static boolean verifyDeveloperPayload(Purchase p) {
        String payload = p.getDeveloperPayload();
        return payload.equals("Z8khQdF7KxDr8jCJ");
    }
	
	public static native void callBackPurchaseSuccess( int prod, int outcome );
	public static native void callBackPurchaseFailed();
	
	/**
	 * Static route to the instance extractPrice on the activity's inapp object, which owns
	 * patternPrice.
	 */
	private static double _extractPrice(final String text)   
	{
		return CarnivalActivity._activity.inapp.extractPrice(text);
	}
	
	/**
	 * Matches the first run that starts with digits and goes on with digits, dots, commas,
	 * whitespace or plus signs, so a trailing space after the number is part of the match.
	 */
	Pattern patternPrice = Pattern.compile("(\\d+[[\\.,\\s]\\d+]*)");
	/**
	 * Throws InvalidParameterException when the text has no digit at all, and
	 * NumberFormatException when the cleaned match still cannot be parsed.
	 */
	double extractPrice(final String text) throws InvalidParameterException {
		Matcher m = patternPrice.matcher(text);
		if (!m.find()) {
			throw new InvalidParameterException(text + " is not a valid parameter.");
		}
		String priceString = m.group();
		// Plain spaces are dropped first, so "1 234" and a matched trailing space both parse; tabs
		// matched by the pattern are not removed and make parseDouble throw.
		if (priceString.contains(" ")) {
			priceString = priceString.replace(" ", "");
		}

		// With both separators, commas are thousands marks: 1,234.56 becomes 1234.56. With commas
		// only, a single comma is a decimal mark (12,99 gives 12.99) and several are thousands
		// marks (1,234,567 gives 1234567).
		if (priceString.contains(",")) {
			if (priceString.contains(".")) {
				priceString = priceString.replace(",", "");
			} else {
				if (priceString.length() - priceString.replace(",", "").length() <= 1) {
					// there's only one "," and no "."
					priceString = priceString.replace(",", ".");
				}
				else {
					// more than one comma, no dots.
					priceString = priceString.replace(",", "");
				}
			}
		}
		return Double.parseDouble(priceString);
	}
    
	/**
	 * Maps the game id to its SKU and starts the purchase flow with RC_REQUEST; the result arrives
	 * in mPurchaseFinishedListener. Nothing happens when mHelper is null, and an
	 * IllegalStateException from the helper is discarded without any callback.
	 */
	public static void Buy(final int item)
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
			    String payload = "Z8khQdF7KxDr8jCJ";
			   
			    if( mHelper != null )
			    {
			    	try
				    {
				    	// Notifies the cross-promotion library before the store's purchase screen
				    	// opens.
				    	CrossPromotion.nativeOpened();
					    mHelper.launchPurchaseFlow(CarnivalActivity._activity, items.get(item), RC_REQUEST, 
					        mPurchaseFinishedListener, payload);
					}
					catch( java.lang.IllegalStateException e ) {}
			    }
	        }
	    });
    }
    
    /**
     * Instance wrapper that moves the native callback onto the UI thread for callers that are not
     * already on it.
     */
    public void CallBackPurchaseSuccess( final int prod, final int outcome )
    {
    	CarnivalActivity._activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	callBackPurchaseSuccess( prod, outcome );
	        }
	    });
    }
    
    public void CallBackPurchaseFailed()
    {
    	CarnivalActivity._activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	callBackPurchaseFailed();
	        }
	    });
    }
	
	/**
	 * Asks the billing service synchronously for all SKUs in items, using API version 3 and type
	 * inapp, and blocks the calling thread until it answers. A non-zero RESPONSE_CODE leaves
	 * prices unchanged and skuPrices empty; a malformed detail is skipped and the rest still load.
	 */
	public void GetAllPrices()
	{
		skuPrices = new HashMap<String, Double>();
		
  		ArrayList<String> skuList = new ArrayList<String>();
    	
    	for( Integer key : items.keySet() )
 			skuList.add( items.get( key ) );
    	
    	Bundle querySkus = new Bundle();
    	querySkus.putStringArrayList("ITEM_ID_LIST", skuList);

    	Bundle skuDetails;
		
		try {
			skuDetails = CarnivalActivity.mService.getSkuDetails( 3 ,"gallatia.lunar", "inapp", querySkus);
		
			int response = skuDetails.getInt("RESPONSE_CODE");
			if (response == 0) {
				ArrayList<String> responseList
				= skuDetails.getStringArrayList("DETAILS_LIST");

				for (String thisResponse : responseList) {
					JSONObject object;
					try {
						object = new JSONObject(thisResponse);
						String sku = object.getString("productId");
						String price = object.getString("price");
						Log.d("price " + price + " productId " + sku, "priceCheck");
						// Stored under the game id, so a productId missing from reverseItems would
						// go in under a null key.
						prices.put(reverseItems.get(sku), price);

						// Micros divided by one million: 990000 gives 0.99.
						double productPrice = Long.parseLong(object.getString("price_amount_micros")) / 1E06;
						skuPrices.put(sku, productPrice);
						if(!has_currency)
						{
							current_currency = object.getString("price_currency_code");
							Log.d(" Benzi", "benzi current_currency : " + current_currency);
							has_currency = true;
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
		catch (RemoteException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns the empty string for an id with no loaded price, such as any id before GetAllPrices
	 * has run or one outside 9 to 13.
	 */
	public static String GetLocalePrice( int item )
	{
		if( prices.containsKey( item ) )
			return prices.get( item );
		else
			return "";
	}
	
	/**
	 * Adding a product needs matching entries in both maps; prices is reset to a new empty map
	 * here.
	 */
	private void FillConstDict()
	{
		items = new HashMap<Integer, String>();
		items.put( 9, "lunar9coins" );
		items.put( 10, "lunar30coins" );
		items.put( 11, "lunar95coins" );
		items.put( 12, "lunar200coins" );
		items.put( 13, "lunar630coins" );
		
		reverseItems = new HashMap<String, Integer>();
		reverseItems.put( "lunar9coins", 9 );
		reverseItems.put( "lunar30coins", 10 );
		reverseItems.put( "lunar95coins", 11 );
		reverseItems.put( "lunar200coins", 12 );
		reverseItems.put( "lunar630coins", 13);

		prices = new HashMap<Integer, String>();
	}
}

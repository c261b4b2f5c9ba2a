/* Stand-in for the in-app billing helper's purchase (Google Play billing is not rebuilt here). */
package in.app.billing;

public class Purchase {
	String mSku;
	String mDeveloperPayload;

	/**
	 * Takes sku and payload directly; the real class parses Play's purchase JSON and signature.
	 */
	public Purchase(String sku, String developerPayload) {
		mSku = sku;
		mDeveloperPayload = developerPayload;
	}

	public String getSku() {
		return mSku;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}
}

/* Stand-in for the in-app billing helper's result (Google Play billing is not rebuilt here). */
package in.app.billing;

public class IabResult {
	int mResponse;

	public IabResult(int response) {
		mResponse = response;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}
}

/* Stand-in for the Supersonic mediation SDK's placement (an ad service, not rebuilt here). */
package com.supersonic.mediationsdk.model;

public class Placement {
	String mPlacementName;

	public Placement(String placementName) {
		mPlacementName = placementName;
	}

	public String getPlacementName() {
		return mPlacementName;
	}
}

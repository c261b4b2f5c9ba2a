/* Stand-in for the Supersonic mediation SDK's factory (an ad service, not rebuilt here). */
package com.supersonic.mediationsdk.sdk;

public class SupersonicFactory {
	public static Supersonic getInstance() {
		// A new agent per call; the real factory returns one shared instance.
		return new Supersonic();
	}
}

/* Stand-in for the Supersonic mediation SDK's error (an ad service, not rebuilt here). */
package com.supersonic.mediationsdk.logger;

public class SupersonicError {
}

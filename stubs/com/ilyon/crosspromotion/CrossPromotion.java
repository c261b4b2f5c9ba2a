/* Stand-in for the maker's cross-promotion library (an ad service, not rebuilt here): it is told
 * that a full-screen view opens, and has nothing to show. */
package com.ilyon.crosspromotion;

public class CrossPromotion {
	public static void nativeOpened() {
	}
}

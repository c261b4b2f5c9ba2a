/* Stand-in for the Supersonic mediation agent (an ad service, not rebuilt here): once set up, a video
 * is available, and showing it plays it through the listener and rewards the player. */
package com.supersonic.mediationsdk.sdk;

import android.app.Activity;

import com.supersonic.mediationsdk.model.Placement;

public class Supersonic {
	RewardedVideoListener mListener;
	boolean mAvailable = false;

	public void setRewardedVideoListener(RewardedVideoListener listener) {
		mListener = listener;
	}

	public void initRewardedVideo(Activity activity, String appKey, String userId) {
		// Available at once with synchronous callbacks; the real SDK loads videos over the network
		// first.
		mAvailable = true;
		mListener.onRewardedVideoInitSuccess();
		mListener.onVideoAvailabilityChanged(true);
	}

	public boolean isRewardedVideoAvailable() {
		return mAvailable;
	}

	public void showRewardedVideo(String placementName) {
		mListener.onRewardedVideoAdOpened();
		mListener.onVideoStart();
		mListener.onVideoEnd();
		mListener.onRewardedVideoAdRewarded(new Placement(placementName));
		mListener.onRewardedVideoAdClosed();
	}
}

/*
 * Connects the rewarded-video mediation SDK to native code. The constructor stores the SDK
 * instance on the activity and registers itself as listener. It then starts rewarded video on the
 * UI thread, using the device's ANDROID_ID as user id. canShow and Show read that stored instance,
 * so they need the constructor to have run first. Of all the listener callbacks, only a granted
 * reward reaches native code.
 */
package gallatia.lunar;

import android.provider.Settings;

import com.ilyon.crosspromotion.CrossPromotion;
import com.supersonic.mediationsdk.logger.SupersonicError;
import com.supersonic.mediationsdk.model.Placement;
import com.supersonic.mediationsdk.sdk.RewardedVideoListener;
import com.supersonic.mediationsdk.sdk.SupersonicFactory;

public class VideoAds implements RewardedVideoListener {

	public VideoAds() 
	{
		CarnivalActivity._activity.mMediationAgent = SupersonicFactory.getInstance();
		// The listener is set before init, so callbacks from init onward reach this object.
		CarnivalActivity._activity.mMediationAgent.setRewardedVideoListener(this);
		
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	String mUserId;
	        	mUserId = Settings.Secure.getString(CarnivalActivity._activity.getApplicationContext().getContentResolver(),
	                    Settings.Secure.ANDROID_ID);
	        	
	        	String mAppKey;
	        	mAppKey="YOUR_SUPERSONIC_APP_KEY";
	    		CarnivalActivity._activity.mMediationAgent.initRewardedVideo(CarnivalActivity._activity, mAppKey, mUserId);
	        }
	    });
	}
	
	public static boolean canShow()
	{
		return CarnivalActivity._activity.mMediationAgent.isRewardedVideoAvailable();
	}
	
	public static void Show(String placement)
	{
		CrossPromotion.nativeOpened();
		// The only result comes back through onRewardedVideoAdRewarded; a video closed without a
		// reward sends nothing to native code.
		CarnivalActivity._activity.mMediationAgent.showRewardedVideo(placement);
	}
	
	public static void Hide()
	{
	}
	
	/**
	 * Same native call as the reward callback, but posted to the UI thread for callers that are
	 * not on it.
	 */
	public void CallBackVideoFinished( final String placement, final boolean isSkiped )
	{
		CarnivalActivity._activity.runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
	        	callBackVideoFinished( placement, isSkiped );
	        }
	    });
	}
	
	public static native void callBackVideoFinished( String placement, boolean isSkiped );

	@Override
	public void onVideoAvailabilityChanged(boolean canShow) {
		
	}

	@Override
	public void onRewardedVideoInitSuccess() {
	}

	@Override
	public void onRewardedVideoInitFail(SupersonicError error) {
		
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoAdClosed() {
	}
	
	@Override
	public void onVideoStart() {
	}

	@Override
	public void onVideoEnd() {
	}

	// invoked in the case that opening the video fails
	@Override
	public void onRewardedVideoShowFail( SupersonicError error ) {
		
	}

	@Override
	public void onRewardedVideoAdRewarded(Placement placement) {
		// Called on the SDK's callback thread rather than through CallBackVideoFinished, and it
		// always passes isSkiped false, so no listener path here reports true.
		callBackVideoFinished( placement.getPlacementName(), false );
	}
}

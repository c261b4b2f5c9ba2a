/*
 * Main activity: it loads the native library, publishes itself and the billing service through
 * static fields, and binds the Play billing service when created. Prices are read only once the
 * bind connects, because onServiceConnected sets mService before calling GetAllPrices. A
 * disconnect clears mService again.
 */
package gallatia.lunar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;
import com.supersonic.mediationsdk.sdk.Supersonic;

public class CarnivalActivity extends Activity {

	static {
		// Runs once when the class is first used, so native code is loaded before any instance
		// exists.
		System.loadLibrary("game");
	}

	public static CarnivalActivity _activity;
	public static IInAppBillingService mService;
	public InAppPurchases inapp;
	public Supersonic mMediationAgent;

	ServiceConnection mServiceConn = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mService = IInAppBillingService.Stub.asInterface(service);
			inapp.GetAllPrices();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
		// Created before bindService, since onServiceConnected calls inapp.
		inapp = new InAppPurchases();
		new VideoAds();

		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindService(mServiceConn);
	}
}

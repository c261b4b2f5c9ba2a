/*
 * Robolectric tests that build CarnivalActivity, whose creation binds the billing service and
 * reads the pack prices. They then drive purchases, restores, price parsing, video callbacks and
 * scheduled notifications, checking the lines logged under the tags game and Analytics. Each test
 * gets a new activity, and the static paid flag is reset after each one.
 */
package gallatia.lunar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import in.app.billing.IabHelper;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LunarTest {

	CarnivalActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(CarnivalActivity.class).setup().get();
	}

	@After
	public void unpaid() {
		// paid is static, so without this a paid test would let purchases in later tests succeed.
		IabHelper.paid = false;
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	@Test
	public void startReadsPricesAndReadiesVideo() {
		assertEquals(activity, CarnivalActivity._activity);
		// Ids 9 to 13 give the five packs' prices in rising order, and an id with no pack, such as
		// 99, gives an empty string.
		assertEquals("$0.99", InAppPurchases.GetLocalePrice(9));
		assertEquals("$2.99", InAppPurchases.GetLocalePrice(10));
		assertEquals("$7.99", InAppPurchases.GetLocalePrice(11));
		assertEquals("$14.99", InAppPurchases.GetLocalePrice(12));
		assertEquals("$39.99", InAppPurchases.GetLocalePrice(13));
		assertEquals("", InAppPurchases.GetLocalePrice(99));
		// 39990000 micros divided by 1E06 gives 39.99.
		assertEquals(39.99, InAppPurchases.skuPrices.get("lunar630coins"), 1e-9);
		assertEquals("USD", InAppPurchases.current_currency);
		assertTrue(VideoAds.canShow());
	}

	@Test
	public void buyUnpaidPaidAndUnknown() {
		InAppPurchases.Buy(9);
		IabHelper.paid = true;
		InAppPurchases.Buy(11);
		InAppPurchases.Buy(99);
		// Unpaid id 9 reports 0 2, paid id 11 reports its id with 3, and unknown id 99 reports 0
		// 1. Only the paid buy logs to Analytics.
		assertEquals(List.of("callBackPurchaseSuccess 0 2", "callBackPurchaseSuccess 11 3", "callBackPurchaseSuccess 0 1"), log("game"));
		assertEquals(List.of("transaction lunar95coins 7.99 USD", "item lunar95coins lunar95coins  7.99 1 USD"), log("Analytics"));
		InAppPurchases.RestorePurchases();
		// Restore after the paid buy finds no owned pack and reports 0 2, so Buy left nothing
		// owned.
		assertEquals("callBackPurchaseSuccess 0 2", log("game").get(3));
	}

	@Test
	public void restoreConsumesOwnedPacks() {
		IabHelper.paid = true;
		// Calling the helper directly leaves lunar30coins owned, which Buy does not.
		InAppPurchases.mHelper.launchPurchaseFlow(activity, "lunar30coins", 1, (result, purchase) -> {}, "");
		InAppPurchases.RestorePurchases();
		InAppPurchases.RestorePurchases();
		// The first restore reports id 10 with 4 and consumes the pack, so the second finds
		// nothing and reports 0 2.
		assertEquals(List.of("callBackPurchaseSuccess 10 4", "callBackPurchaseSuccess 0 2"), log("game"));
	}

	@Test
	public void extractPrice() {
		assertEquals(1234.56, activity.inapp.extractPrice("$1,234.56"), 1e-9);
		// Comma or space grouping and a comma decimal all parse the same.
		assertEquals(1234.56, activity.inapp.extractPrice("1 234,56 €"), 1e-9);
		assertEquals(0.99, activity.inapp.extractPrice("0,99"), 1e-9);
		try {
			// Text with no number must throw InvalidParameterException, and reaching the next line
			// fails the test.
			activity.inapp.extractPrice("free");
			throw new AssertionError();
		} catch (InvalidParameterException e) {
		}
	}

	@Test
	public void callBacksReachTheGame() {
		activity.inapp.CallBackPurchaseSuccess(12, 3);
		activity.inapp.CallBackPurchaseFailed();
		new VideoAds().CallBackVideoFinished("Home", true);
		assertEquals(List.of("callBackPurchaseSuccess 12 3", "callBackPurchaseFailed", "callBackVideoFinished Home true"), log("game"));
	}

	@Test
	public void showRewardsEachPlacement() {
		VideoAds.Show("Home");
		VideoAds.Show("Shop");
		// Every Show reports false, unlike the direct callback above, which passed true.
		assertEquals(List.of("callBackVideoFinished Home false", "callBackVideoFinished Shop false"), log("game"));
	}

	@Test
	public void notificationsShowInTurnAndClear() {
		AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		for (String title : new String[] { "Moon", "Stars" }) {
			Notifications.ScheduleNotification(60, title, title + " are back");
			// Nothing is posted until the alarm fires.
			assertEquals(0, shadowOf(manager).size());
			shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
			// Idling the main looper delivers the alarm's broadcast so the notification gets
			// posted.
			shadowOf(Looper.getMainLooper()).idle();
			Notification shown = shadowOf(manager).getNotification(1);
			assertEquals(title, shadowOf(shown).getContentTitle());
			assertEquals(title + " are back", shadowOf(shown).getContentText());
			assertEquals(CarnivalActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
			Notifications.ClearAllNotifications();
			assertEquals(0, shadowOf(manager).size());
		}
	}
}

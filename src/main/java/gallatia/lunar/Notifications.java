/*
 * Schedules one delayed local notification and clears notifications already shown.
 * ScheduleNotification builds a notification whose tap relaunches CarnivalActivity through a task
 * stack. It packs that notification into a broadcast intent for NotificationPublisher and sets a
 * wakeup alarm on elapsed realtime to deliver the broadcast.
 */
package gallatia.lunar;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

@SuppressLint("NewApi")
public class Notifications 
{

	public static void AskPermission() 
	{
	}
	
	@SuppressLint("NewApi")
	public static void ScheduleNotification(int sec, String title, String msg)
	{
	        Notification.Builder mBuilder = new Notification.Builder(CarnivalActivity._activity);
	        mBuilder.setContentTitle(title);
	        mBuilder.setContentText(msg);
		     mBuilder.setSmallIcon(R.drawable.ic_launcher).setAutoCancel(true);
		     
		     Intent resultIntent = new Intent(CarnivalActivity._activity, CarnivalActivity.class);
			 TaskStackBuilder stackBuilder = TaskStackBuilder.create(CarnivalActivity._activity);
			
			 stackBuilder.addNextIntent(resultIntent);
			
			 // Request code 0 with FLAG_ONE_SHOT, so the tap intent can be used only once.
			 PendingIntent resultPendingIntent = stackBuilder.getPendingIntent( 0, PendingIntent.FLAG_ONE_SHOT );
			 mBuilder.setContentIntent(resultPendingIntent);
			 
			 Notification notification = mBuilder.build();
			    Intent notificationIntent = new Intent(CarnivalActivity._activity, NotificationPublisher.class);
			    notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, 1);
			    notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification);
			    // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent on every
			    // call, so a new schedule replaces the extras and the earlier alarm. Only one
			    // notification is pending at a time, always with id 1.
			    PendingIntent pendingIntent = PendingIntent.getBroadcast( CarnivalActivity._activity, 0, notificationIntent,
				    		PendingIntent.FLAG_UPDATE_CURRENT );
			    
			    // sec * 1000 is int arithmetic before widening to long, so sec above 2147483
			    // overflows; sec 60 gives a time one minute ahead, counted through deep sleep.
			    long futureInMillis = SystemClock.elapsedRealtime() + sec * 1000;
			    AlarmManager alarmManager = (AlarmManager) CarnivalActivity._activity.getSystemService(Context.ALARM_SERVICE);
			    alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent);
	}
	

	/**
	 * Cancels notifications the app has already posted; an alarm set by ScheduleNotification still
	 * fires later.
	 */
	@SuppressLint("NewApi")
	public static void ClearAllNotifications()
	{
		NotificationManager notificationManager = (NotificationManager) CarnivalActivity._activity.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll();
	}

}

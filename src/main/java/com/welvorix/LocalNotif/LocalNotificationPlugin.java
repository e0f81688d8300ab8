/*
 * Exposes static entry points for showing a notification immediately, scheduling one through
 * AlarmManager, and cancelling one or all of them. Each method posts its work to the UI thread of
 * UnityPlayer.currentActivity, so that activity must be non-null when the method is called.
 * Immediate notifications choose a builder by API level the same way DeployAlarm does. Scheduled
 * ones carry title, message and ID as intent extras that DeployAlarm reads when the alarm fires.
 */
package com.welvorix.LocalNotif;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

public class LocalNotificationPlugin extends UnityPlayerActivity{

	/**
	 * Holds the activity recorded by onCreate or by the private constructor.
	 */
	public static Activity thisActivity;
	public LocalNotificationPlugin()
	{
	}
	
	private LocalNotificationPlugin(Activity currentActivity)
	{
		thisActivity=currentActivity;
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		thisActivity=this;
	}
	
	/**
	 * Both branches post under ID 1, so each call replaces the previous normal notification rather
	 * than adding another.
	 */
	public static void NormalNotif(final String title, final String message)
	{
		final Activity activity=UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){
            @SuppressLint("NewApi")
			public void run()
            {
            	NotificationManager notificationManager =(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            	//If OS's SDK level is 11 and above then
            	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            	{
            		try{
            			Notification normalNotif = new NotificationBuilderPlus().buildNotification(activity, title, message);  //Create the notification with the title of the notification and a sub-text.
            			// NotificationBuilderPlus sets neither auto-cancel nor sound, so both are
            			// added here; the lower-API builder sets them itself.
            			normalNotif.flags |= Notification.FLAG_AUTO_CANCEL;							//Set the notification to auto-cancel when the user touched it.
            			normalNotif.defaults |= Notification.DEFAULT_SOUND;							//Add default sound to the notification
					
            			notificationManager.notify(1,normalNotif);
            		}catch(Exception e){
            			e.printStackTrace();
            			Log.e("LocalNotificationPlugin","Error on setting a normal notification for API 11 and above.");
            		}
            	}else{
            		try{
            			Notification normalNotifLowerApi = new NotificationBuilder().buildNotification(activity, title, message);  //Create the notification with the title of the notification and a sub-text.
            			
            			notificationManager.notify(1,normalNotifLowerApi);
            		}catch(Exception e)
            		{
            			e.printStackTrace();
            			Log.e("LocalNotificationPlugin","Error on setting a normal notification on lower versions of Android OS(Api 11 and below)");
            		}
            	}
                
            }
		});
	}
	
	
	/**
	 * Schedules a one-shot alarm that broadcasts to DeployAlarm after delaySeconds. uniqueId
	 * serves both as the PendingIntent request code and as the notification ID.
	 */
	public static void AlarmedNotif(final int uniqueId, final String title, final String message, final int delaySeconds)
	{
		final Activity activity = UnityPlayer.currentActivity;
		final Intent intent = new Intent(activity, DeployAlarm.class);
		activity.runOnUiThread(new Runnable(){
			public void run()
			{
				try{
					intent.putExtra(DeployAlarm.TITLE, title);
					intent.putExtra(DeployAlarm.SUB_TEXT, message);
					intent.putExtra(DeployAlarm.UNIQUE_ID, uniqueId);
					// The request code tells alarms apart. A second call with the same uniqueId
					// matches the existing PendingIntent, and FLAG_UPDATE_CURRENT replaces its
					// extras, so that alarm is rescheduled with the new text. Different IDs give
					// independent alarms.
					PendingIntent sender = PendingIntent.getBroadcast(activity, uniqueId, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
					AlarmManager setAlarm = (AlarmManager) activity.getSystemService(ALARM_SERVICE);
					// The 1000L literal makes the multiplication long, so large delays do not
					// overflow int. For example, a delaySeconds of 90 fires at now plus 90000 ms.
					// RTC_WAKEUP wakes the device at that wall-clock time.
					setAlarm.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()+delaySeconds*1000L, sender);
					Log.d("LocalNotificationPlugin","Alarm set!");
				}catch(Exception e){
					Log.e("LocalNotificationPlugin","Error on Alarm Manager");
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Cancels only a notification already shown with this ID; a pending alarm is not cancelled, so
	 * a scheduled notification with the same ID still appears later.
	 */
	public static void RemoveSpecificNotif(final int notificationId)
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){
			public void run()
			{
				NotificationManager notificationManager =(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancel(notificationId);
				Log.d("LocalNotificationPlugin", "Notification with ID: " +notificationId+ " removed.");
			}
		});
	}
	
	/**
	 * Clears every notification this app has posted, but leaves alarms set through AlarmedNotif in
	 * place.
	 */
	public static void RemoveAll()
	{
		final Activity activity = UnityPlayer.currentActivity;
		activity.runOnUiThread(new Runnable(){
			public void run()
			{
				NotificationManager notificationManager =(NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
				notificationManager.cancelAll();
				Log.d("LocalNotificationPlugin", "Notifications removed!");

			}
		});
		
	}
}

/*
 * Receives the broadcast that LocalNotificationPlugin.AlarmedNotif schedules and posts a
 * notification built from the title, subtitle and ID extras that call stored in the intent. On API
 * 11 and above it uses NotificationBuilderPlus and adds the default sound; below that it uses
 * NotificationBuilder. A failure while building or posting is logged rather than thrown.
 */
package com.welvorix.LocalNotif;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class DeployAlarm extends BroadcastReceiver {

	/**
	 * Extra keys shared with AlarmedNotif, which writes them into the intent this receiver reads
	 * back.
	 */
	public static final String TITLE = "ALARM_TITLE";
	public static final String SUB_TEXT = "ALARM_SUBTITLE";
	public static final String UNIQUE_ID = "ID";
	


	@Override
	public void onReceive(Context context, Intent intent) {
		// Prefers the current Unity activity for system services and the builders, falling back to
		// the receiver's own context when that is null.
		final Context activity = UnityPlayer.currentActivity != null ? UnityPlayer.currentActivity : context;
		final Bundle bundle = intent.getExtras();
		// The Runnable is called directly with run(), so its body executes synchronously on the
		// thread that delivered onReceive.
		new Runnable(){
            public void run()
            {
                String notificationTitle = bundle.getString(TITLE);
                String notificationSubText = bundle.getString(SUB_TEXT);
                int id = bundle.getInt(UNIQUE_ID);
                NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                {
                	try{
	                	Log.d("LocalNotificationPlugin", "Alarm triggered! Now showing the Notification");
	                	@SuppressWarnings("deprecation")
						Notification alarmNotif = new NotificationBuilderPlus().buildNotification(activity, notificationTitle, notificationSubText);
						// NotificationBuilderPlus sets no sound, so it is added here; the older
						// builder already sets it.
						alarmNotif.defaults |= Notification.DEFAULT_SOUND;
						// Posting under the alarm's id lets RemoveSpecificNotif with that same id
						// clear this notification.
						notificationManager.notify(id, alarmNotif);
                	}catch(Exception e)
                	{
                		Log.e("LocalNotificationPlugin", "Error on NotificationCompat");
						e.printStackTrace();
                	}
                }else{
                	try{
	                	@SuppressWarnings("deprecation")
	                	Notification alarmNotif = new NotificationBuilder().buildNotification(activity, notificationTitle, notificationSubText);
						notificationManager.notify(1, alarmNotif);
                	}catch(Exception e)
                	{
                		e.printStackTrace();
                		Log.e("LocalNotificationPlugin", "ERROR ON RECEIVER (Lower version of OS)");
                	}
                }
                
            }
		}.run();
	}
	

}

package com.welvorix.LocalNotif;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.prime31.InAppBilling.R;

/**
 * Path for SDK levels below 11.
 */
public class NotificationBuilder {
	
	@SuppressWarnings("deprecation")
	public Notification buildNotification(Context context, String title, String message)
	{
		Notification normalNotifLowerApi = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());  //Create the notification with the title of the notification and a sub-text.
		// Tapping opens the class of the passed context, so this only works when context is an
		// Activity.
		Intent notifIntent = new Intent(context, context.getClass());
		// Request code 0 and no flags, so every notification built here shares one PendingIntent.
		PendingIntent contentIntent  = PendingIntent.getActivity(context, 0, notifIntent, 0);
		normalNotifLowerApi.setLatestEventInfo(context, title, message, contentIntent);
		normalNotifLowerApi.flags |= Notification.FLAG_AUTO_CANCEL;							//Set the notification to auto-cancel when the user touched it.
		normalNotifLowerApi.defaults |= Notification.DEFAULT_SOUND;							//Add default sound to the notification
		
		return normalNotifLowerApi;
	}

}

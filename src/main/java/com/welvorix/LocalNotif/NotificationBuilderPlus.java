/*
 * Builds a notification through the support library's NotificationCompat.Builder with a title,
 * text and launcher icon; unlike NotificationBuilder, it sets no content intent, sound or
 * auto-cancel.
 */
package com.welvorix.LocalNotif;

import android.app.Notification;
import android.content.Context;
import android.support.v4.app.NotificationCompat;

import com.prime31.InAppBilling.R;

public class NotificationBuilderPlus {

	public Notification buildNotification(Context context, String title, String message)
	{
		return new NotificationCompat.Builder(context).setContentTitle(title).setContentText(message).setSmallIcon(R.drawable.ic_launcher).build();
		
	}
}

/*
 * Plays one scripted session and prints the notification shade after each call instead of
 * asserting. After the two alarms are scheduled, the loop takes the earliest alarm, advances the
 * main looper to its due time, fires it, drains the looper, and repeats until none remain.
 */
package com.welvorix.LocalNotif;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.service.notification.StatusBarNotification;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

// Does a Unity game's part, which no registry serves: starts the plug-in as the game's activity,
// calls it as a C# script's CallStatic would, and fires each alarm when it is due, as Android's AlarmManager would.
// Run it with: mvn -B -q test -Dtest=UnityGameExample
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void play()
	{
		LocalNotificationPlugin game = Robolectric.buildActivity(LocalNotificationPlugin.class).setup().get();
		NotificationManager shade = (NotificationManager) game.getSystemService(Context.NOTIFICATION_SERVICE);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) game.getSystemService(Context.ALARM_SERVICE));
		long start = System.currentTimeMillis();

		LocalNotificationPlugin.NormalNotif("Welcome back", "Your castle awaits");
		show("NormalNotif(\"Welcome back\", \"Your castle awaits\")", shade);
		LocalNotificationPlugin.AlarmedNotif(7, "Energy full", "Come and play", 30);
		show("AlarmedNotif(7, \"Energy full\", \"Come and play\", 30)", shade);
		LocalNotificationPlugin.AlarmedNotif(8, "Daily reward", "Claim it now", 60);
		show("AlarmedNotif(8, \"Daily reward\", \"Claim it now\", 60)", shade);
		// The loop ends only when peeking returns null, so it relies on each fired alarm leaving
		// the schedule.
		for (ShadowAlarmManager.ScheduledAlarm alarm; (alarm = alarms.peekNextScheduledAlarm()) != null;)
		{
			// Advances the main looper's clock by the time left until the alarm is due, about
			// 30000 ms for the first alarm.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(alarm.triggerAtTime - System.currentTimeMillis()));
			alarms.fireAlarm(alarm);
			shadowOf(Looper.getMainLooper()).idle();
			// Integer division truncates to whole seconds, so the two alarms print as about 30 and
			// 60.
			show("the alarm due " + (alarm.triggerAtTime - start) / 1000 + " s after the start fired", shade);
		}
		LocalNotificationPlugin.RemoveSpecificNotif(7);
		show("RemoveSpecificNotif(7)", shade);
		LocalNotificationPlugin.RemoveAll();
		show("RemoveAll()", shade);
	}

	private static void show(String call, NotificationManager shade)
	{
		// Reads what the shade holds at this moment, so each printout shows the effect of the call
		// just made.
		StatusBarNotification[] held = shade.getActiveNotifications();
		System.out.println("After " + call + ", the shade holds " + held.length + ":");
		for (StatusBarNotification shown : held)
		{
			Notification notification = shown.getNotification();
			// Concatenating a missing title or text prints "null" instead of throwing.
			System.out.println("  id " + shown.getId() + ": " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + " - " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		}
	}
}

/*
 * Robolectric tests that start the plug-in activity before each test, call its static methods, and
 * check the results through shadows of the notification and alarm managers. startGame stores both
 * managers in fields that the helpers shown and fireAlarm read, so it has to run first. The alarm
 * tests check the scheduled alarm, fire it, drain the main looper, and only then look for the
 * notification.
 */
package com.welvorix.LocalNotif;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

import com.unity3d.player.UnityPlayer;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationPluginTest {

	private NotificationManager notificationManager;
	/**
	 * The shadow lets a test read the scheduled alarms and fire one at once instead of waiting for
	 * its trigger time.
	 */
	private ShadowAlarmManager alarmManager;

	@Before
	public void startGame()
	{
		Activity activity = Robolectric.buildActivity(LocalNotificationPlugin.class).setup().get();
		notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		alarmManager = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private Notification shown(int id, String title, String text)
	{
		// Returns null when no notification holds the id, so the extras lookup then throws rather
		// than failing an assertion.
		Notification notification = shadowOf(notificationManager).getNotification(id);
		assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		return notification;
	}

	private void fireAlarm()
	{
		// Fires only the earliest alarm; idling the main looper runs whatever that firing queued,
		// so the notification is posted before the caller checks it.
		alarmManager.fireAlarm(alarmManager.peekNextScheduledAlarm());
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void normalNotifShowsNotificationOneThatCancelsItselfWithSound()
	{
		LocalNotificationPlugin.NormalNotif("Hello", "Now");
		Notification notification = shown(1, "Hello", "Now");
		// Masking keeps only the tested bit, so the check passes whatever other flags are also
		// set.
		assertEquals(Notification.FLAG_AUTO_CANCEL, notification.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);
	}

	@Test
	public void alarmedNotifShowsItsIdWhenTheAlarmFires()
	{
		long before = System.currentTimeMillis();
		LocalNotificationPlugin.AlarmedNotif(7, "Later", "Five seconds", 5);
		ShadowAlarmManager.ScheduledAlarm alarm = alarmManager.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		// Bounding the trigger time between start plus 5000 ms and now plus 5000 ms shows that the
		// last argument counts seconds: 5 becomes 5000 ms on the wall clock.
		assertTrue(alarm.triggerAtTime >= before + 5000 && alarm.triggerAtTime <= System.currentTimeMillis() + 5000);
		assertNull(shadowOf(notificationManager).getNotification(7));
		fireAlarm();
		Notification notification = shown(7, "Later", "Five seconds");
		assertEquals(Notification.DEFAULT_SOUND, notification.defaults & Notification.DEFAULT_SOUND);
		// 2,592,000 s is 2,592,000,000 ms, above int's maximum of 2,147,483,647, so this passes
		// only if the delay reaches the alarm as a long; the 29L keeps the bound itself in long
		// arithmetic.
		LocalNotificationPlugin.AlarmedNotif(8, "Month", "Thirty days", 30 * 24 * 60 * 60);
		assertTrue(alarmManager.peekNextScheduledAlarm().triggerAtTime > System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000);
	}

	@Test
	public void alarmedNotifAgainUnderTheSameIdShowsTheNewText()
	{
		LocalNotificationPlugin.AlarmedNotif(7, "Old", "Text", 5);
		LocalNotificationPlugin.AlarmedNotif(7, "New", "Text", 5);
		// A second call with the same id replaces the pending alarm instead of adding another.
		assertEquals(1, alarmManager.getScheduledAlarms().size());
		fireAlarm();
		shown(7, "New", "Text");
	}

	@Test
	public void alarmShowsItsNotificationAfterTheGameIsGone()
	{
		LocalNotificationPlugin.AlarmedNotif(4, "Back", "Game closed", 5);
		// Clearing the activity makes the alarm post its notification without the game's activity.
		UnityPlayer.currentActivity = null;
		fireAlarm();
		shown(4, "Back", "Game closed");
	}

	@Test
	public void removeSpecificNotifRemovesOnlyThatId()
	{
		// Posting straight through the manager keeps the removal tests independent of NormalNotif.
		notificationManager.notify(2, new Notification());
		notificationManager.notify(3, new Notification());
		LocalNotificationPlugin.RemoveSpecificNotif(2);
		assertNull(shadowOf(notificationManager).getNotification(2));
		assertNotNull(shadowOf(notificationManager).getNotification(3));
	}

	@Test
	public void removeAllRemovesEveryNotification()
	{
		notificationManager.notify(2, new Notification());
		notificationManager.notify(3, new Notification());
		LocalNotificationPlugin.RemoveAll();
		assertEquals(0, shadowOf(notificationManager).size());
	}

	@Test
	public void olderAndroidBuildsWithNotificationBuilderUnderIdOne()
	{
		int sdk = Build.VERSION.SDK_INT;
		// Lowering SDK_INT to API 10 sends the plug-in down its older-build path; the finally
		// block restores the static field for later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.GINGERBREAD_MR1);
		try
		{
			LocalNotificationPlugin.NormalNotif("Old", "Phone");
			assertNotNull(shown(1, "Old", "Phone").contentIntent);
			LocalNotificationPlugin.AlarmedNotif(9, "Old alarm", "Fired", 1);
			fireAlarm();
			// On this path the alarm's notification goes under id 1, not its own id 9, so it
			// replaces the one NormalNotif posted.
			assertNull(shadowOf(notificationManager).getNotification(9));
			shown(1, "Old alarm", "Fired");
		}
		finally
		{
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}
}

/*
 * Drives onNotificationReceiver under Robolectric by faking the foreground task, sending the
 * broadcast and idling the main looper so it runs before the assertions. The posted notifications
 * are then read from the shadow notification manager. The tests cover four cases: the main
 * activity schedules a single daily alarm, and firing that alarm posts a notification that reopens
 * the activity; nothing is posted while this app is in front or once the saved setting turns
 * notifications off; and the floating player's service notification uses the helper's channel.
 */
package com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Utility;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renmelix.videoplayer.hdxplayer.allinone.trendingvideoplaye.Videoplyr_Activities.Player_Start_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class onNotificationReceiverTest {
    Application app;
    /**
     * This is the shadow of the application's notification manager, and it records every
     * notification posted during a test.
     */
    ShadowNotificationManager notifications;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Replaces the running task list with one task whose top activity is in pkg, so the code under
     * test sees pkg as the foreground package.
     */
    private void onTop(String pkg) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, pkg + ".Main");
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
    }

    private void broadcastWithOnTop(String pkg) {
        onTop(pkg);
        // Sent to the receiver by name, so it arrives through the manifest's receiver entry.
        app.sendBroadcast(new Intent(app, onNotificationReceiver.class));
        // Idling the main looper makes the broadcast get delivered and handled before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void mainScreenSchedulesDailyReminderThatOpensIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robolectric.buildActivity(Player_Start_Activity.class).setup();
        // A second launch still leaves exactly one scheduled alarm, so repeated starts must not
        // add duplicates.
        Robolectric.buildActivity(Player_Start_Activity.class).setup();
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        onTop("com.other.app");
        // Firing the alarm's PendingIntent stands in for the day passing.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, notifications.getAllNotifications().size());
        Notification posted = notifications.getAllNotifications().get(0);
        // Sending the content intent acts as a tap, and the shadow application records the
        // activity it starts.
        posted.contentIntent.send();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Player_Start_Activity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void nothingPostedWithThisAppOnTopOrNotificationsOff() {
        broadcastWithOnTop(app.getPackageName());
        assertEquals(0, notifications.getAllNotifications().size());

        // With this setting saved as "1", another app in front still yields no notification.
        Preference.saveSettings(app, "is_notification_on", "1");
        broadcastWithOnTop("com.other.app");
        assertEquals(0, notifications.getAllNotifications().size());
    }

    @Test
    public void floatingPlayerForegroundNotificationPosts() {
        app.getSystemService(NotificationManager.class).notify(1, NotificationHelper.notificationForService(app));

        assertEquals(NotificationHelper.CHANNEL_ID, notifications.getNotification(1).getChannelId());
        // The channel list is checked as well, so the channel must already be registered when the
        // notification is posted.
        assertEquals(NotificationHelper.CHANNEL_ID, notifications.getNotificationChannels().get(0).getId());
    }
}

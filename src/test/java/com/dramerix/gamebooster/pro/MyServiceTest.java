/*
 * Drives MyService under Robolectric from start to stop. MainActivity is set up first, then the
 * service is started. The test checks the notification it posts under id 22, and that five seconds
 * of main-looper time makes the service call killBackgroundProcesses for an installed launchable
 * app, which the shadow records as the background package. Finally, sending the notification's
 * Stop intent back through onStartCommand must cancel the notification and stop the service.
 */
package com.dramerix.gamebooster.pro;

import static com.dramerix.gamebooster.pro.TestApps.install;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.os.Looper;

import com.dramerix.gamebooster.pro.activity.MainActivity;
import com.dramerix.gamebooster.pro.service.MyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyServiceTest {

    @Test
    public void postsTheNotificationBoostsEveryFiveSecondsAndStops() {
        // MainActivity creates the channel the service posts to.
        Robolectric.buildActivity(MainActivity.class).setup();
        // create() runs onCreate, then startCommand(0, 1) delivers a null intent with flags 0 and
        // start id 1.
        ServiceController<MyService> controller = Robolectric.buildService(MyService.class).create().startCommand(0, 1);
        MyService service = controller.get();
        NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
        Notification notification = shadowOf(notificationManager).getNotification(22);
        assertEquals("WGBNC", notification.getChannelId());
        assertEquals("Auto Booster", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Auto Boost is running in background", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("Stop", notification.actions[0].title.toString());

        install("com.game.one", "One", false, true);
        ActivityManager activityManager = service.getSystemService(ActivityManager.class);
        // Nothing has been killed yet, so the boost must be waiting on the looper rather than
        // running at start.
        assertNull(shadowOf(activityManager).getBackgroundPackage());
        // Advancing the paused main looper's clock by five seconds runs the delayed work, which
        // reaches the app installed above as non-system and launchable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("com.game.one", shadowOf(activityManager).getBackgroundPackage());

        // The Stop action's PendingIntent holds an intent for this service; its saved intent is
        // handed straight to onStartCommand as start id 2.
        service.onStartCommand(shadowOf(notification.actions[0].actionIntent).getSavedIntent(), 0, 2);
        assertNull(shadowOf(notificationManager).getNotification(22));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}

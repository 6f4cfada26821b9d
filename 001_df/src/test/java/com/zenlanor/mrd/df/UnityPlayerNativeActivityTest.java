/*
 * Checks the activity's own behaviour once GameTestBase has set it up: its window flags and Unity
 * view, SDK start-up seen through their log tags, removal of earlier notifications and alarms at
 * launch, lifecycle forwarding to the Unity player and SDKs, and key handling.
 */
package com.zenlanor.mrd.df;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class UnityPlayerNativeActivityTest extends GameTestBase {
    /**
     * Daily notification 7 at 08:00, registered so a launch or resume has an alarm to clear.
     */
    private static final String NOTIFY = "{\"Id\":\"7\",\"Title\":\"t\",\"Content\":\"c\",\"DateHour\":\"8\",\"DateMin\":\"0\"}";

    @Test
    public void launchShowsTheUnityPlayerFullScreenAndStartsTheSdks() {
        int flags = activity.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity player's view must be the first child of the content frame.
        assertSame(activity.mUnityPlayer.getView(), content.getChildAt(0));
        assertTrue(logged("UMGameAgent", "init"));
        assertTrue(logged("TessarMobileSDK", "onCreate"));
        assertTrue(logged("CYMGPlatform", "answer {\"state_code\":400}"));
        assertTrue(logged("CYMGPlatform", "initMBI"));
    }

    @Test
    public void launchClearsEarlierNotificationsAndAlarms() {
        Context context = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(3, new Notification());
        // Seeds notification 3 and a stored notify-id list "3", as a previous run would leave
        // them, so the new launch must cancel it by id.
        context.getSharedPreferences(NFData.PUSH_TAG, 0).edit()
                .putString(NFData.PUSH_KEY + NFData.NOTIFY_ID_TAG, "3").commit();
        call("registerNotify", NOTIFY);

        // create() alone runs onCreate, where the clean-up must happen.
        Robolectric.buildActivity(UnityPlayerNativeActivity.class).create();

        assertNull(shadowOf(nm).getNotification(3));
        assertTrue(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms().isEmpty());
    }

    @Test
    public void lifecycleReachesTheUnityPlayerAndTheSdks() {
        call("registerNotify", NOTIFY);
        app.pause();
        assertTrue(logged("UnityPlayer", "pause") && logged("CYMGPlatform", "onPause") && logged("UMGameAgent", "onPause"));
        app.resume();
        // Resuming after registerNotify must leave no alarm scheduled.
        assertTrue(shadowOf(activity.getSystemService(AlarmManager.class)).getScheduledAlarms().isEmpty());
        assertTrue(logged("UnityPlayer", "resume") && logged("CYMGPlatform", "onResume"));
        activity.onConfigurationChanged(new Configuration());
        activity.onWindowFocusChanged(true);
        assertTrue(logged("UnityPlayer", "configurationChanged") && logged("UnityPlayer", "windowFocusChanged true"));
        // Taking the activity through pause, stop and destroy must forward quit to the Unity
        // player and deactivate the chat SDK.
        app.pause().stop().destroy();
        assertTrue(logged("CYMGPlatform", "onStop") && logged("UnityPlayer", "quit"));
        assertTrue(logged("GTSDK", "cyGTSDKDeActivate") && logged("CYMGPlatform", "onDestroy"));
    }

    @Test
    public void multipleKeyEventsGoToUnityAndBackIsIgnored() {
        // A KeyEvent built from characters is ACTION_MULTIPLE; the activity must consume it and
        // hand it to the Unity player, while a plain key down is not logged as onKeyMultiple and
        // the back button leaves the activity running.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "abc", 0, 0)));
        assertTrue(logged("UnityPlayer", "onKeyMultiple"));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        assertFalse(logged("UnityPlayer", "onKeyMultiple keyCode=" + KeyEvent.KEYCODE_A));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }
}

/*
 * Exercises notifications end to end: registerNotify and registerNotifyTbl go through the bridge
 * and schedule alarms, fire() replays an alarm's saved intent into NFService as the system would,
 * and the shadow NotificationManager shows what was posted. Other tests read NFData's
 * SharedPreferences directly to pin down its storage layout: "&"-joined id lists and the
 * "|"-joined alarm table.
 */
package com.zenlanor.mrd.df;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

public class NotificationTest extends GameTestBase {

    private ShadowAlarmManager alarms() {
        return shadowOf(activity.getSystemService(AlarmManager.class));
    }

    private ShadowNotificationManager shown() {
        return shadowOf(activity.getSystemService(NotificationManager.class));
    }

    /** Starts NFService as the alarm's PendingIntent does when it fires. */
    private static Service fire(ScheduledAlarm alarm) {
        // getSavedIntent returns the intent inside the PendingIntent; startCommand(0, 1) calls
        // onStartCommand with flags 0 and startId 1.
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        return Robolectric.buildService(NFService.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * Every value is a JSON string, hour and minute included, since NFService reads them with
     * getString and then parseInt; notify(7, 20, 30) gives Id "7", Title "title7", Content
     * "content7", DateHour "20", DateMin "30".
     */
    private static String notify(int id, int hour, int min) {
        return "{\"Id\":\"" + id + "\",\"Title\":\"title" + id + "\",\"Content\":\"content" + id
                + "\",\"DateHour\":\"" + hour + "\",\"DateMin\":\"" + min + "\"}";
    }

    @Test
    public void registerNotifyShowsItsNotificationDailyAndClearNotifyRemovesIt() {
        call("registerNotify", notify(7, 20, 30));
        // The test expects a single alarm repeating daily whose first trigger falls at 20:30 local
        // time.
        ScheduledAlarm alarm = alarms().getScheduledAlarms().get(0);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        fire(alarm);
        assertEquals("title7", shadowOf(shown().getNotification(7)).getContentTitle());
        assertEquals("content7", shadowOf(shown().getNotification(7)).getContentText());
        // clearNotify must both cancel the shown notification and remove the alarm.
        call("clearNotify", "");
        assertEquals(0, shown().size());
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void heartbeatShowsTheTableItemsDueThisMinute() throws Exception {
        // Near the end of a minute the test waits, so the minute read below still holds when the
        // heartbeat fires; at 10:14:58 it sleeps to about 10:15:01, and item 1 stays due.
        if (Calendar.getInstance().get(Calendar.SECOND) > 57) {
            Thread.sleep(3000);
        }
        Calendar now = Calendar.getInstance();
        int hour = now.get(Calendar.HOUR_OF_DAY);
        // Item 1 is due this minute; item 2 has the same minute an hour later, with 23 wrapping to
        // 0, so only item 1 may show.
        NFImp.addAlarmTbl(activity, notify(1, hour, now.get(Calendar.MINUTE)));
        call("registerNotifyTbl", notify(2, (hour + 1) % 24, now.get(Calendar.MINUTE)));
        ScheduledAlarm beat = alarms().getScheduledAlarms().get(0);
        // The heartbeat repeats every 10 seconds, and each firing shows the table items whose hour
        // and minute equal the current time.
        assertEquals(10 * 1000, beat.interval);
        fire(beat);
        assertEquals("title1", shadowOf(shown().getNotification(1)).getContentTitle());
        assertNull(shown().getNotification(2));
        // Cancelling first lets the final check see only what the second firing posts.
        activity.getSystemService(NotificationManager.class).cancelAll();
        call("clearNotifyTbl", "");
        fire(beat);
        assertEquals(0, shown().size());
    }

    @Test
    public void pushDataIsKeyedAndListedWithAmpersands() {
        NFData.openByActivity(activity);
        NFData.savePushInfo("K", "3&7");
        // Values sit in the PUSH_TAG preferences under "DF_PUSH_KEY" plus the key, so "K" is
        // stored as "DF_PUSH_KEYK"; getPushIntArray splits on "&", so "3&7" reads as {3, 7}, and
        // after deleteInfo it yields null.
        assertEquals("3&7", activity.getSharedPreferences(NFData.PUSH_TAG, 0).getString("DF_PUSH_KEYK", null));
        assertArrayEquals(new int[] {3, 7}, NFData.getPushIntArray("K"));
        NFData.deleteInfo("K");
        assertNull(NFData.getPushIntArray("K"));
    }

    @Test
    public void alarmIdsKeepTheirOrderWithoutRepeats() {
        // Adding 5, 3, 5 stores "5&3": an id already listed is not appended again and the first
        // order is kept.
        NFImp.addAlarmID(activity, 5);
        NFImp.addAlarmID(activity, 3);
        NFImp.addAlarmID(activity, 5);
        assertEquals("5&3", NFData.getPushInfo(NFData.ALARM_ID_TAG));
        NFImp.clearAllAlarm(activity);
        assertNull(NFData.getPushIntArray(NFData.ALARM_ID_TAG));
    }

    @Test
    public void theHeartbeatSkipsATableTimeThatIsNotWholeNumberText() {
        // "8.5" makes Integer.parseInt throw NumberFormatException, which NFService's loop
        // catches, so the item is skipped rather than shown.
        call("registerNotifyTbl", "{\"Id\":\"9\",\"Title\":\"t\",\"Content\":\"c\",\"DateHour\":\"8.5\",\"DateMin\":\"0\"}");
        fire(alarms().getScheduledAlarms().get(0));
        assertEquals(0, shown().size());
    }

    @Test
    public void aTimeAlreadyPastTodayFirstFiresTomorrow() {
        // One minute ago has already passed today, so the first trigger is tomorrow: the wait must
        // exceed 23 hours and not exceed one day.
        Calendar past = Calendar.getInstance();
        past.add(Calendar.MINUTE, -1);
        long now = System.currentTimeMillis();
        call("registerNotify", notify(8, past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE)));
        long wait = alarms().getScheduledAlarms().get(0).triggerAtTime - now;
        assertTrue(wait > 23 * 3600 * 1000L && wait <= AlarmManager.INTERVAL_DAY);
    }

    @Test
    public void tableListIsJoinedByBarsAndStartsAnewAfterClear() {
        // After clearTbl the list starts over and the cleared item reads ALARM_TBL_EMPTY, so
        // registering 5 then 6 gives "5|6", not "4|5|6".
        NFImp.registerTbl(activity, notify(4, 1, 2));
        assertEquals("4", NFData.getPushInfo(NFData.ALARM_TBL_TAG));
        NFImp.clearTbl(activity);
        assertEquals(NFData.ALARM_TBL_EMPTY, NFData.getPushInfo(NFData.ALARM_TBL_ITEM_TAG + "4"));
        NFImp.registerTbl(activity, notify(5, 1, 2));
        NFImp.registerTbl(activity, notify(6, 1, 2));
        assertEquals("5|6", NFData.getPushInfo(NFData.ALARM_TBL_TAG));
        assertEquals(notify(6, 1, 2), NFData.getPushInfo(NFData.ALARM_TBL_ITEM_TAG + "6"));
    }

    @Test
    public void showRefusesAnEmptyTitleOrText() {
        // No command is started; the created service only serves as the Context for NFSend.show.
        Service service = Robolectric.buildService(NFService.class).create().get();
        // An empty title or a null text posts nothing; only the third call, with both set, shows
        // notification 9.
        NFSend.show(service, 9, "", "text");
        NFSend.show(service, 9, "title", null);
        assertEquals(0, shown().size());
        NFSend.show(service, 9, "title", "text");
        assertNotNull(shown().getNotification(9));
    }
}

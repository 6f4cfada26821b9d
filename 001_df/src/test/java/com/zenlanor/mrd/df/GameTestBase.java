/*
 * Shared Robolectric fixture: before each test a fresh UnityPlayerNativeActivity is set up, the
 * test drives the bridge with call() as the Unity scripts would, and sent(), reply() and logged()
 * read results back from ShadowLog. Messages to Unity are found as log entries under
 * UnityPlayer.TAG that begin "UnitySendMessage <object> <method> " followed by a JSON envelope
 * with func and json fields.
 */
package com.zenlanor.mrd.df;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the game's activity as Android does, and plays the Unity scripts' part. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestBase {
    protected ActivityController<UnityPlayerNativeActivity> app;
    protected UnityPlayerNativeActivity activity;

    @Before
    public void startApp() {
        // setup() takes the activity through create, start and resume, so every test begins with
        // it running.
        app = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
        activity = app.get();
    }

    protected static void call(String func, String json) {
        Payment.jniCall(func, json);
        // Idling the main looper runs any work the call posted, so its replies are already logged
        // when the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The json of the last message for func that reached the Unity object and method, null if none. */
    protected static String sent(String objectAndMethod, String func) throws JSONException {
        String prefix = "UnitySendMessage " + objectAndMethod + " ";
        String json = null;
        // The loop keeps going to the end, so the latest match wins: if onLogin was sent twice,
        // the second message's json is returned.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            if (item.msg.startsWith(prefix)) {
                JSONObject envelope = new JSONObject(item.msg.substring(prefix.length()));
                if (envelope.getString("func").equals(func)) {
                    json = envelope.getString("json");
                }
            }
        }
        return json;
    }

    protected static String reply(String func) throws JSONException {
        return sent("CYMGConnector OnCallResult", func);
    }

    /**
     * Matches by prefix against every entry under tag, not by equality.
     */
    protected static boolean logged(String tag, String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(msg)) {
                return true;
            }
        }
        return false;
    }
}

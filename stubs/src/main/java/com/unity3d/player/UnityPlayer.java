package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

/**
 * Stand-in for the Unity engine's player, which is not rebuilt here: it shows a plain view, logs
 * what the activity hands it, and logs every message sent to the Unity scripts under one tag.
 */
public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    private final Bundle settings = new Bundle();
    private final View view;

    public UnityPlayer(Activity activity) {
        view = new View(activity);
    }

    /** Empty, so the activity's own defaults apply. */
    public Bundle getSettings() {
        return settings;
    }

    public void init(int glesMode, boolean trueColor) {
        Log.i(TAG, "init glesMode=" + glesMode + " trueColor=" + trueColor);
    }

    public View getView() {
        return view;
    }

    public void quit() {
        Log.i(TAG, "quit");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void configurationChanged(Configuration newConfig) {
        Log.i(TAG, "configurationChanged " + newConfig);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }

    /** Takes every event it is given. */
    public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
        Log.i(TAG, "onKeyMultiple keyCode=" + keyCode + " count=" + count);
        return true;
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + gameObject + " " + method + " " + message);
    }
}

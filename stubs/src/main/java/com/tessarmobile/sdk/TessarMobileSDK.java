/*
 * getInstance logs its arguments on every call but always returns the first instance, whatever
 * arguments are passed.
 */
package com.tessarmobile.sdk;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the channel SDK: each call is logged, nothing is sent. */
public class TessarMobileSDK {
    private static final String TAG = "TessarMobileSDK";
    private static TessarMobileSDK instance;

    public static synchronized TessarMobileSDK getInstance(String proj, String channel, String version, long num) {
        Log.i(TAG, "getInstance proj=" + proj + " channel=" + channel + " version=" + version + " num=" + num);
        if (instance == null) {
            instance = new TessarMobileSDK();
        }
        return instance;
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onPolicy(Boolean policy) {
        Log.i(TAG, "onPolicy " + policy);
    }
}

/*
 * Returns ANDROID_ID when it is non-empty; otherwise it returns a random UUID, stored in
 * preferences on first use and reused after that.
 */
package com.changyou.mgp.sdk.mbi.mbi.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/** Stand-in for the platform SDK's device id: ANDROID_ID, else an id made once and kept. */
public class MBIServiceManager {
    private static final String PREFS = "cymg_device";
    private static final String DEVICE_ID = "device_id";

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (androidId != null && !androidId.isEmpty()) {
            return androidId;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        String id = prefs.getString(DEVICE_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString(DEVICE_ID, id).commit();
        }
        return id;
    }
}

package com.changyou.mgp.sdk.mbi.utils;

import android.content.Context;

/** Stand-in for the platform SDK's stored user info: the signed-in token, "" when none. */
public class UserInfoSPUtil {
    private static final String PREFS = "cymg_user";
    private static final String TOKEN = "token";

    public static String getToken(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString(TOKEN, "");
    }

    public static void setToken(Context context, String token) {
        context.getSharedPreferences(PREFS, 0).edit().putString(TOKEN, token).commit();
    }
}

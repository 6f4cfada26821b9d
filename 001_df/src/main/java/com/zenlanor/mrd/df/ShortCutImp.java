/*
 * Builds a launch intent for UnityPlayerNativeActivity and wraps it, with the app's label and
 * icon, in the launcher's install-shortcut broadcast; nothing here waits for a reply or checks
 * whether a shortcut already exists.
 */
package com.zenlanor.mrd.df;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

// 桌面快捷方式
public class ShortCutImp {
	private static final String TAG = ShortCutImp.class.getName();
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

	/**
	 * Asks the launcher for a home-screen shortcut that starts UnityPlayerNativeActivity, with the
	 * app's name and icon.
	 */
	public static void addShortCut(Activity act) {
		Intent iMainAct = new Intent(act, UnityPlayerNativeActivity.class);
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the shortcut start the activity the way the
		// launcher icon does.
		iMainAct.setAction(Intent.ACTION_MAIN);
		iMainAct.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, act.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, iMainAct);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(act, R.drawable.app_icon));
		act.sendBroadcast(shortcut);
		Log.v(TAG, "addShortCut");
	}
}

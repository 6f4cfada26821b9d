package com.zenlanor.mrd.df;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

// 通知服务: NFImp的闹钟启动它
public class NFService extends Service {
	private static final String TAG = NFService.class.getName();

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * With the extras Id, Title and Content (registerNotification's daily alarm) shows that
	 * notification; without them (registerAlarm's heartbeat) shows the alarm table's items that
	 * are due this minute.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Bundle bundle = intent == null ? null : intent.getExtras();
		if (bundle != null && bundle.getString("Id") != null) {
			Log.v(TAG, "onStartCommand Id=" + bundle.getString("Id"));
			NFSend.show(this, Integer.parseInt(bundle.getString("Id")),
					bundle.getString("Title"), bundle.getString("Content"));
		} else {
			showDueTbl();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	private void showDueTbl() {
		NFData.openByService(this);
		String strIDs = NFData.getPushInfo(NFData.ALARM_TBL_TAG);
		Log.v(TAG, "showDueTbl ids=" + strIDs);
		if (strIDs.isEmpty() || strIDs.equals(NFData.ALARM_TBL_EMPTY)) {
			return;
		}
		Calendar now = Calendar.getInstance();
		String[] strlst = strIDs.split("\\|");
		for (int i = 0; i < strlst.length; ++i) {
			String strItem = NFData.getPushInfo(NFData.ALARM_TBL_ITEM_TAG + strlst[i]);
			try {
				JSONObject json = new JSONObject(strItem);
				if (Integer.parseInt(json.getString("DateHour")) == now.get(Calendar.HOUR_OF_DAY)
						&& Integer.parseInt(json.getString("DateMin")) == now.get(Calendar.MINUTE)) {
					NFSend.show(this, Integer.parseInt(json.getString("Id")),
							json.getString("Title"), json.getString("Content"));
				}
			} catch (JSONException | NumberFormatException e) {
				// "", EMPTY or a cleared item holds no JSON; an hour or minute may not be a number
				Log.v(TAG, "skip item " + strlst[i]);
			}
		}
	}
}

/*
 * Schedules daily notifications with AlarmManager and keeps id lists in NFData so they can be
 * cancelled later. registerNotification reads Id, Title, Content, DateHour and DateMin from JSON,
 * schedules NFService through a PendingIntent whose request code is the Id, and records that Id
 * under ALARM_ID_TAG. NFSend records each posted notification id under NOTIFY_ID_TAG through
 * addNotifyID. onStartUp cancels every recorded notification and alarm and empties both lists. A
 * separate table under ALARM_TBL_TAG keeps "|"-joined ids, and each id's JSON is stored under
 * ALARM_TBL_ITEM_TAG followed by the id.
 */
package com.zenlanor.mrd.df;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class NFImp {
	private static final String TAG = NFImp.class.getName();

	public static void registerNotification(Activity act, String paramJson) {
		Log.v(TAG,"registerNotification:"+paramJson);
		try {
			JSONObject json = new  JSONObject(paramJson);
			// 注册每天某小时某分钟发送通知
			Intent iNotifyService = new Intent(act, 
					NFService.class);
			Bundle bundle = new Bundle();
			bundle.putString("Id", json.getString("Id"));
			bundle.putString("Title", json.getString("Title"));
			bundle.putString("Content", json.getString("Content"));
			iNotifyService.putExtras(bundle);
			// The Id is also the request code, so registering the same Id again updates that
			// PendingIntent (FLAG_UPDATE_CURRENT) and replaces its alarm. clearAllAlarm rebuilds
			// the same request code to cancel it. A non-numeric Id throws NumberFormatException,
			// which this catch does not handle.
			int pid = Integer.parseInt(json.getString("Id"));
			PendingIntent piNotifyService = PendingIntent.getService(
					act, pid,
					iNotifyService, PendingIntent.FLAG_UPDATE_CURRENT);

			// Today's date with the given hour and minute; seconds and milliseconds stay those of
			// the current moment.
			Calendar calendar = Calendar.getInstance();
			calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(json
					.getString("DateHour")));
			calendar.set(Calendar.MINUTE, Integer.parseInt(json.getString("DateMin")));
			long triggerMills = calendar.getTimeInMillis();
			long curMills = System.currentTimeMillis();
			int dayMills = 24 * 60 * 60 * 1000;
			// A time already past today moves to tomorrow: at 20:00, DateHour 8 and DateMin 30
			// give 08:30 today, which is earlier, so the first alarm fires tomorrow at 08:30.
			if (triggerMills < curMills) {
				triggerMills += dayMills;
			}
			AlarmManager alarmManager = (AlarmManager) act
					.getSystemService(Activity.ALARM_SERVICE);
			// RTC_WAKEUP wakes the device, and the alarm repeats every 86,400,000 ms after the
			// first trigger.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerMills,
					dayMills, piNotifyService);
			Log.v(TAG,"alarmManager.setRepeating:pid="+pid);
			addAlarmID(act, pid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Notifications are cleared first, then alarms; each call reopens NFData on this activity.
	 */
	public static void onStartUp(Activity act) {
		clearAllNotify(act);
		clearAllAlarm(act);
	}

	public static void addAlarmTbl(Activity act, String paramJson) {
		registerTbl(act, paramJson);
	}

	public static void addAlarmID(Activity act, int id) {
		Log.v(TAG,"addAlarmID");
		NFData.openByActivity(act);
		int[] alarmidlst = NFData.getPushIntArray(NFData.ALARM_ID_TAG);
		// The scan keeps the stored list free of duplicates: adding 5 to "3&5" leaves it
		// unchanged, while adding 7 gives "3&5&7".
		boolean bisin = false;
		if(alarmidlst!=null){
			for(int i=0;i<alarmidlst.length;++i) {
				if(alarmidlst[i]==id){
					bisin = true;
				}
			}
		}
		if(!bisin){
			// null covers both a missing value and the "" left by clearAllAlarm, so the first id
			// is written without a leading "&".
			if(alarmidlst == null){
				NFData.savePushInfo(NFData.ALARM_ID_TAG, String.valueOf(id));
			}
			else{
				String alarminfo = NFData.getPushInfo(NFData.ALARM_ID_TAG);
				alarminfo += "&";
				alarminfo += String.valueOf(id);
				NFData.savePushInfo(NFData.ALARM_ID_TAG, alarminfo);
			}
		}
	}

	public static void addNotifyID(Service svr, int id) {
		Log.v(TAG,"addNotifyID");
		NFData.openByService(svr);
		int[] nfidlst = NFData.getPushIntArray(NFData.NOTIFY_ID_TAG);
		boolean bisin = false;
		if(nfidlst!=null){
			for(int i=0;i<nfidlst.length;++i) {
				if(nfidlst[i]==id){
					bisin = true;
				}
			}
		}
		if(!bisin){
			if(nfidlst == null){
				NFData.savePushInfo(NFData.NOTIFY_ID_TAG, String.valueOf(id));
			}
			else{
				String nfinfo = NFData.getPushInfo(NFData.NOTIFY_ID_TAG);
				nfinfo += "&";
				nfinfo += String.valueOf(id);
				NFData.savePushInfo(NFData.NOTIFY_ID_TAG, nfinfo);
			}
		}
	}

	public static void clearAllAlarm(Activity act){
		Log.v(TAG,"clearAllAlarm");
		NFData.openByActivity(act);
		int[] alarmidlst = NFData.getPushIntArray(NFData.ALARM_ID_TAG);
		if(alarmidlst != null){
			for(int i=0;i<alarmidlst.length;++i) {
				// An intent for the same NFService component with the stored id as request code
				// matches the PendingIntent made at registration, which is what lets cancel find
				// the alarm.
				Intent iNotifyService = new Intent(act, 
						NFService.class);
				PendingIntent piNotifyService = PendingIntent.getService(
						act, alarmidlst[i],
						iNotifyService, PendingIntent.FLAG_UPDATE_CURRENT);
				AlarmManager alarmManager = (AlarmManager) act
						.getSystemService(Activity.ALARM_SERVICE);
				alarmManager.cancel(piNotifyService) ;
				Log.v(TAG,"alarmManager.cancel alarmidlst[i]="+alarmidlst[i]);
			}
		}
		// Stored as "" rather than removed; getPushIntArray then returns null, and addAlarmID
		// starts a fresh list.
		NFData.savePushInfo(NFData.ALARM_ID_TAG, "");
	}

	public static void clearTbl(Activity act) {
		Log.v(TAG,"clearTbl");
		NFData.openByActivity(act);
		String strIDs = NFData.getPushInfo(NFData.ALARM_TBL_TAG);
		if(strIDs != null && !strIDs.isEmpty() && !strIDs.equals(NFData.ALARM_TBL_EMPTY)){
			// split takes a regex, so the pipe must be escaped; "2|9" gives items 2 and 9.
			String[] strlst = strIDs.split("\\|");
			for(int i=0;i<strlst.length;++i) {
				// Each item is overwritten with the EMPTY marker rather than removed.
				NFData.savePushInfo(NFData.ALARM_TBL_ITEM_TAG + strlst[i], NFData.ALARM_TBL_EMPTY);
			}
		}
		NFData.savePushInfo(NFData.ALARM_TBL_TAG, NFData.ALARM_TBL_EMPTY);
	}

	public static void registerTbl(Activity act, String paramJson) {
		Log.v(TAG,"registerTbl =" + paramJson) ;
		if(paramJson == null || paramJson.isEmpty()){
			return ;
		}
		try {
			JSONObject json = new  JSONObject(paramJson);
			// A missing Id throws JSONException, which is caught below and leaves the table
			// unchanged.
			String strid = json.getString("Id");
			NFData.openByActivity(act);
			String strIDs = NFData.getPushInfo(NFData.ALARM_TBL_TAG);
			// The EMPTY marker or nothing stored starts a new list; any other stored value gets
			// the new id appended after "|".
			if(NFData.ALARM_TBL_EMPTY.equals(strIDs) || strIDs.isEmpty()){
				NFData.savePushInfo(NFData.ALARM_TBL_TAG, strid);
			}
			else{
				// Ids are appended without a membership check, so registering "4" twice stores
				// "4|4".
				strIDs += "|";
				strIDs += strid;
				NFData.savePushInfo(NFData.ALARM_TBL_TAG, strIDs);
			}
			String strItem = NFData.getPushInfo(NFData.ALARM_TBL_ITEM_TAG + strid);
			if(strItem != null){
				// The incoming JSON replaces whatever item was stored for this id.
				NFData.savePushInfo(NFData.ALARM_TBL_ITEM_TAG + strid, paramJson);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static void clearAllNotify(Activity act) {
		Log.v(TAG,"clearAllNotify");
		NFData.openByActivity(act);
		int[] nfidlst = NFData.getPushIntArray(NFData.NOTIFY_ID_TAG);
		if(nfidlst != null){
			for(int i=0;i<nfidlst.length;++i) {
				NotificationManager nm = (NotificationManager) act
						.getSystemService(Activity.NOTIFICATION_SERVICE);
				// Cancels by id alone, matching the untagged nm.notify(id, ...) call in NFSend.
				nm.cancel(nfidlst[i]);
				Log.v(TAG,"nm.cancel nfidlst[i]="+nfidlst[i]);
			}
		}
		// Empty string, so the next addNotifyID starts a new list.
		NFData.savePushInfo(NFData.NOTIFY_ID_TAG, "");
	}

	public static void registerAlarm(Activity act) {
		Log.v(TAG,"registerAlarm");
		// 注册所有闹钟状态,每次运行设置
		Intent iHeartBeatService = new Intent(act, 
				NFService.class);
		// Request code 0 with the NFService intent; a registerNotification with Id 0 would address
		// this same PendingIntent.
		PendingIntent piHeartBeatService = PendingIntent.getService(act, 0,
				iHeartBeatService, PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) act
				.getSystemService(Activity.ALARM_SERVICE);
		// Cancelling first restarts the schedule from now: it fires at once and then every 10
		// seconds.
		alarmManager.cancel(piHeartBeatService);
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis(), 10 * 1000, piHeartBeatService);
	}
}

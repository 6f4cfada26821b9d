/*
 * Posts a status-bar notification from a service. It first rejects a null service or an empty
 * title or text. It then cancels any notification with the same id and builds one whose tap opens
 * UnityPlayerNativeActivity with the id as the "Id" extra. Finally it posts it and records the id
 * through NFImp.addNotifyID, so NFImp.clearAllNotify can cancel it later.
 */
package com.zenlanor.mrd.df;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

// 发送通知
public class NFSend {
	private static final String TAG = NFSend.class.getName();
	
	public static void show(Service sv,int id, String title,String info)
	{
		if(sv == null||info==null||info.isEmpty()||title == null||title.isEmpty()){
			Log.e(TAG,"show bad param") ;
			return;
		}
		Log.v(TAG,"id="+id +" "+title+" "+info) ;
			// 提示通知
		NotificationManager nm = (NotificationManager) sv
				.getSystemService(Service.NOTIFICATION_SERVICE);
		// Removes any notification already shown under this id before the new one is posted.
		nm.cancel(id);
		Notification notification = new Notification(R.drawable.app_icon,
				info, System.currentTimeMillis());

		Intent iMainAct = new Intent(sv, 
				UnityPlayerNativeActivity.class);
		Bundle bundle =new Bundle();
		bundle.putString("Id", String.valueOf(id));  
		iMainAct.putExtras(bundle);
		// Using id as the request code gives each notification its own PendingIntent, so each tap
		// delivers its own Id extra.
		PendingIntent contentIntent = PendingIntent.getActivity(sv, id,
				iMainAct, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(sv, title , info,
				contentIntent);
		nm.notify(id, notification);
		Log.v(TAG,"nm.notify id="+id) ;
		NFImp.addNotifyID(sv,id);
	}
}

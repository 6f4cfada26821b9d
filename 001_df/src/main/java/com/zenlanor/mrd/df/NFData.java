/*
 * Wraps one static SharedPreferences file, named by PUSH_TAG, as a string store for notification
 * and alarm records. A caller must first call open, openByService or openByActivity to set the
 * shared handle. Until then, saves and deletes are skipped with an error log and reads return an
 * empty string. Every key is stored with PUSH_KEY in front, and getPushIntArray decodes a value
 * kept as integers joined by "&".
 */
package com.zenlanor.mrd.df;

import android.app.Activity;
import android.app.Service;
import android.content.SharedPreferences;
import android.util.Log;

public class NFData {
	private static final String TAG = NFData.class.getName();
	/**
	 * Set by the open methods and used by every other static method here; a later open replaces
	 * the handle.
	 */
	private static SharedPreferences share ;
	public static final String PUSH_TAG = "DF_PUSH_TAG";
	public static final String PUSH_KEY = "DF_PUSH_KEY";
	public static final String NOTIFY_ID_TAG = "NOTIFYID";
	public static final String ALARM_ID_TAG = "ALARMID";
	public static final String ALARM_TBL_TAG = "ALARMTBL";
	public static final String ALARM_TBL_ITEM_TAG = "ALARMTBLITEM";
	public static final String ALARM_TBL_EMPTY = "EMPTY";

	public static void open(SharedPreferences sh)
	{
		Log.v(TAG,"open sh") ;
		share = sh;
	}
	
	public static void openByService(Service sv)
	{
		Log.v(TAG,"openByService") ;
		SharedPreferences  sh = sv.getSharedPreferences(PUSH_TAG,0);
		open(sh);
	}
	
	public static void openByActivity(Activity act)
	{
		Log.v(TAG,"openByService") ;
		SharedPreferences  sh = act.getSharedPreferences(PUSH_TAG,0);
		open(sh);
	}
	
	public static void savePushInfo(String key, String value) {
		if(share!=null){
			Log.v(TAG,"savePushInfo key="+key+" value="+value) ;
			// commit writes synchronously, so a getPushInfo that follows at once sees the new
			// value.
			share.edit().putString(PUSH_KEY + key, value).commit();
		}
		else{
			Log.e(TAG,"savePushInfo share=null") ;
		}
    }
	
	public static String getPushInfo(String key) {
    	if(share!=null){
    		Log.v(TAG,"getPushInfo key="+key) ;
	    	return share.getString(PUSH_KEY + key, "");
    	}
    	else{
    		Log.e(TAG,"getPushInfo share=null") ;
    		return "";
    	}
    }
	
	public static int[] getPushIntArray(String key) {
    	String infolst = getPushInfo(key);
    	Log.v(TAG,"infolst=" + infolst) ;
    	// An unset key and a list emptied to "" both come back as null rather than an empty array.
    	if(infolst == null||infolst.isEmpty()){
    		return null;
    	}
    	// Example: "3&17" gives [3, 17]; a part that is not a number makes Integer.valueOf throw
    	// NumberFormatException.
    	String[] infoarray = infolst.split("&");
    	if (infoarray != null) {
    		int[] retArray = new int[infoarray.length];
	    	for (int i = 0; i < infoarray.length; ++i) {
	    		retArray[i] = Integer.valueOf(infoarray[i]);
	    	}
	    	return retArray;
    	}
    	return null;
    }
	
	public static void deleteInfo(String key) {
		if(share!=null){
			Log.v(TAG,"deleteInfo key="+key) ;
	        SharedPreferences.Editor editor = share.edit();
	        editor.remove(PUSH_KEY + key);
	        editor.commit();
		}
    	else{
    		Log.e(TAG,"deleteInfo share=null") ;
    	}
		
    }
}

/*
 * Bridges calls from native code to Java and sends results back to Unity. The static jniCall packs
 * a function name and JSON string into a Message and posts it to a Handler that init creates, so
 * onFuncCall runs on the thread that called init. Results go to Unity as string messages to a
 * named scene object. init must run before jniCall, since mThis and mHandler are set only there.
 */
package com.zenlanor.mrd.df;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;

public class Payment {
	protected static final String TAG = Payment.class.getName();
	/**
	 * Instance set by init; the static jniCall routes every call through it, so it holds the last
	 * Payment initialised.
	 */
	protected static Payment mThis = null;
	protected String mMac = null;
	protected Handler mHandler = null;
	protected static Activity mActivity = null;

	public Payment() {
	}

	/**
	 * Bundle keys that doCall writes and the handler reads back; both sides must use the same keys
	 * or the arguments arrive as null.
	 */
	public static final String ParamJson = "paramJson";
	public static final String FunctionName = "FunctionName";
	public static final int MSG_FUNC_CALL = 301;

	/**
	 * Receives each dispatched call on the handler's thread; in this class it only logs.
	 */
	public void onFuncCall(String strFunc, String strParmJSON) {
		Log.d(TAG, "----onFuncCall not implement!!!");
		if (strFunc.equalsIgnoreCase("doOrder")) {

		}
	}

	public void init(Activity activity) {
		mActivity = activity;
		mThis = this;
		// A Handler built with no Looper argument binds to the looper of the calling thread, which
		// must have one. Messages other than MSG_FUNC_CALL are dropped, and any Throwable from
		// onFuncCall is printed rather than propagated.
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				try {
					switch (msg.what) {
					case MSG_FUNC_CALL:
						Bundle b = msg.getData();
						String strFunc = b.getString(FunctionName);
						String paramJson = b.getString(ParamJson);
						onFuncCall(strFunc, paramJson);
						break;
					default:
						break;
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}
		};
	}

	public static void unity3dSendMessage(String strFuncAndJson) {
		Log.d(TAG,
				"----send message to Unity3D, message data="
						+ strFuncAndJson);
		// Delivers the string to the OnCallResult method of the Unity object named CYMGConnector.
		UnityPlayer.UnitySendMessage("CYMGConnector", "OnCallResult",
				strFuncAndJson);
	}

	//GT专用
	public static void unity3dSendMessageForGt(String strFuncAndJson) {
		Log.d(TAG,
				"----send message to Unity3D, CYGTConnector message data="
						+ strFuncAndJson);
		UnityPlayer.UnitySendMessage("GfxGameRoot", "OnGtCallResult",
						strFuncAndJson);
	}

	/**
	 * Builds e.g. {"func":"doOrder","json":"{...}"}, where strJson is stored as a string value
	 * rather than as nested JSON, so the receiver must parse it a second time.
	 */
	public static void unity3dCallback(String strFunc, String strJson) {
		try {
			JSONObject jsRet = new JSONObject();
			jsRet.put("func", strFunc);
			jsRet.put("json", strJson);
			unity3dSendMessage(jsRet.toString());
		} catch (Throwable e) {
			e.printStackTrace();
			Log.e(TAG, e.getMessage(), e);
		}
	}

	// Posts the call to the handler so it runs on the thread that called init
	private void doCall(String strFunc, String strJSON) {
		Message msg = new Message();
		msg.what = MSG_FUNC_CALL;
		Bundle b = new Bundle();
		b.putString(ParamJson, strJSON);
		b.putString(FunctionName, strFunc);
		msg.setData(b);
		mHandler.sendMessage(msg);
	}

	public static void jniCall(String strFunc, String strJSON) {
		Log.d(TAG, "----jniCall:" + strFunc);
		// Throws NullPointerException if init has not been called yet.
		mThis.doCall(strFunc, strJSON);
	}
}

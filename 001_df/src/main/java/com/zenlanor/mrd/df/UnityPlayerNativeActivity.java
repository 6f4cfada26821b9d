/*
 * Hosts the Unity player inside a NativeActivity and relays lifecycle events to it, to the
 * analytics agent, to the platform SDK and to NFImp. onCreate gives the window to the Unity view
 * instead of the native surface and applies Unity's settings for status bar and GLES mode. It then
 * sets up PaymentSDK with this activity. Configuration, focus and multi-key events go to the
 * player.
 */
package com.zenlanor.mrd.df;

import android.app.NativeActivity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.changyou.mgp.sdk.mbi.platform.CYMGPlatform;
import com.changyou.rc_sdk.GTSDK;
import com.zenlanor.mrd.df.sdk.PaymentSDK;
import com.umeng.analytics.game.UMGameAgent;
import com.unity3d.player.UnityPlayer;

public class UnityPlayerNativeActivity extends NativeActivity {
	protected UnityPlayer mUnityPlayer;
	private int HorizontalScreen = 0;
	private PaymentSDK payment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this precedes
		// setContentView below.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		UMGameAgent.setDebugMode(true);
		UMGameAgent.init(this);
		NFImp.onStartUp(this);
		// Passing null stops NativeActivity from taking the window surface, leaving it to the
		// Unity view set as content.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);
		mUnityPlayer = new UnityPlayer(this);
		// Goes full-screen unless Unity's settings set hide_status_bar to false; a missing key
		// counts as true.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// GLES mode comes from Unity's settings and is 1 when the key is absent.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		mUnityPlayer.init(glesMode, false);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		View playerView = mUnityPlayer.getView();
		setContentView(playerView);
		playerView.requestFocus();
		payment = new PaymentSDK();
		payment.init(UnityPlayerNativeActivity.this);
		NFImp.onStartUp(UnityPlayerNativeActivity.this);
	}

	@Override
	protected void onDestroy() {
		// Quits the player before deactivating the SDKs and before calling super.
		mUnityPlayer.quit();
		GTSDK.getInstance().cyGTSDKDeActivate();
		CYMGPlatform.getInstance().onDestroy(this);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMGameAgent.onPause(this);
		mUnityPlayer.pause();
		CYMGPlatform.getInstance().onPause(this);
	}

	@Override
	protected void onResume() {
		// Clears all notifications and alarms through NFImp each time the activity returns to the
		// foreground, before super.onResume.
		NFImp.clearAllNotify(this);
		NFImp.clearAllAlarm(this);
		super.onResume();
		UMGameAgent.onResume(this);
		mUnityPlayer.resume();
		CYMGPlatform.getInstance().onResume(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		CYMGPlatform.getInstance().onStop(this);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_MULTIPLE events go to the player, with their key code and repeat count; all
		// others take the default dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.onKeyMultiple(event.getKeyCode(),
					event.getRepeatCount(), event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onBackPressed() {
		// The back key is ignored
	}
}

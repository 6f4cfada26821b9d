/*
 * Routes string commands from the game side to several SDKs and relays their results back. init
 * must run first: it creates the SDKAgent and stores the Activity that every handler uses. Each
 * onFuncCall is then posted to the UI thread and dispatched by name to a handler. The handler
 * parses paramJson and calls SDKAgent, GTSDK, NFImp, MBILogManager or ApplicationDeviceInfo.
 * Replies flow the other way: SDKAgent results arrive in the on*Result listener methods and go out
 * through unity3dCallback, while GTSDK listener events go out through unity3dSendMessageForGt.
 */
package com.zenlanor.mrd.df.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.changyou.mgp.sdk.mbi.mbi.manager.MBILogManager;
import com.changyou.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
import com.changyou.rc_sdk.GTSDK;
import com.changyou.rc_sdk.IAddFriend;
import com.changyou.rc_sdk.IAddGroup;
import com.changyou.rc_sdk.IGameBackMusic;
import com.zenlanor.mrd.df.ApplicationDeviceInfo;
import com.zenlanor.mrd.df.NFImp;
import com.zenlanor.mrd.df.Payment;
import com.zenlanor.mrd.df.R;
import com.zenlanor.mrd.df.ShortCutImp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * SDKAgent is given this object as its SDKAgentListener, so login, pay, order, logout and
 * account-change outcomes come back through the overridden on*Result methods below.
 */
public class PaymentSDK extends Payment implements SDKAgent.SDKAgentListener
{
	private static final String TAG = PaymentSDK.class.getName();
	
	/**
	 * Null until init runs; onFuncCall dereferences it to post work, so a call made before init
	 * throws NullPointerException.
	 */
	private Activity mActivity = null;
	private Context mContext;
	/**
	 * Set false after a login request and true after a logout request; in this class it is only
	 * read by the log line in onFuncCall.
	 */
	private boolean isLoginFirst = true;		

	@Override
	public void init(Activity activity)
	{
		super.init(activity);		

		// 初始化SDK相关
		sdkAgent = new SDKAgent(activity, this);
		// Every SDKAgent call made by the handlers below goes through this instance, so init must
		// come before any onFuncCall.
		sdkAgent.initSDK();
		mActivity = activity;
		mContext = activity;
		
		Log.d(TAG, "----tester2initSDK----");
	}

	@Override
	public void onFuncCall(final String func, final String paramJson)
	{
		// The base class sees the call synchronously on the caller's thread, while the dispatch
		// below is deferred to the UI thread.
		super.onFuncCall(func, paramJson);

		// func and paramJson are final so this Runnable can capture them; the first matching
		// branch wins, and an unknown name is only logged.
		Runnable run = new Runnable()
		{
			@Override
			public void run()
			{
				Log.d(TAG, "----onFuncCall: func=" + func +"  -----paramJson:"+ paramJson);
				Log.d(TAG, "----isLoginFirst=" + isLoginFirst);
				// Names are compared ignoring case, so "DOLOGIN" or "dologin" both reach doLogin.
				if (func.equalsIgnoreCase("doLogin"))
				{
					doLogin(paramJson);
				}
				else if (func.equalsIgnoreCase("doOrder"))
				{
					doOrder(paramJson);
				}
				else if (func.equalsIgnoreCase("doLogout"))
				{									
					doLogout(paramJson);
				}
				else if (func.equalsIgnoreCase("doChangeAccount"))
				{					
					doChangeAccount(paramJson);
				}
				else if (func.equalsIgnoreCase("onLoginVerify"))
				{					
					onLoginVerify(paramJson);
				}
				else if (func.equalsIgnoreCase("registerNotify"))
				{
					registerNotify(paramJson);
				}				
				else if (func.equalsIgnoreCase("clearNotify"))
				{					
					// The name "clearNotify" maps to clearAll, which removes both posted
					// notifications and scheduled alarms.
					clearAll(paramJson);
				}
				else if (func.equalsIgnoreCase("clearNotifyTbl"))
				{
					clearNotifyTbl(paramJson);
				}								
				else if (func.equalsIgnoreCase("registerNotifyTbl"))
				{
					registerNotifyTbl(paramJson);
				}
				else if (func.equalsIgnoreCase("mbiEnterGame"))
				{
					mbiEnterGame(paramJson);
				}
				else if (func.equalsIgnoreCase("mbiGameEvent"))
				{
					mbiGameEvent(paramJson);
				}
				else if (func.equalsIgnoreCase("getDeviceInfo"))
				{
					getDeviceInfo(paramJson);
				}
				else if (func.equalsIgnoreCase("doAppExit"))
				{					
					doAppExit(paramJson);
				}
				else if (func.equalsIgnoreCase("doAddShorCut"))
				{					
					doAddShorCut(paramJson);
				}
				else if (func.equalsIgnoreCase("cyGTSDKSetupWithAppKey"))
				{					
					cyGTSDKSetupWithAppKey(paramJson);
				}
				else if (func.equalsIgnoreCase("cyGTSDKActivateWithNickName"))
				{	
					cyGTSDKActivateWithNickName(paramJson);
				}
				else if (func.equalsIgnoreCase("setupChatMessageBoardViewWithMarginLeft"))
				{					
					setupChatMessageBoardViewWithMarginLeft(paramJson);
				}
				else if (func.equalsIgnoreCase("cyGTSDKDeActivate"))
				{	
					cyGTSDKDeActivate(paramJson);
				}
				else if (func.equalsIgnoreCase("showCYGTSDK"))
				{					
					showCYGTSDK(paramJson);
				}
				else if (func.equalsIgnoreCase("hideCYGTSDK"))
				{	
					hideCYGTSDK(paramJson);
				}else if (func.equalsIgnoreCase("openCYGTSDKController"))
				{					
					openCYGTSDKController(paramJson);
				}
				else if (func.equalsIgnoreCase("showShortMsgBoolFlag"))
				{	
					showShortMsgBoolFlag(paramJson);
				}
				else if (func.equalsIgnoreCase("sendSpecialMsgWithTitle"))
				{					
					sendSpecialMsgWithTitle(paramJson);
				}
				else if (func.equalsIgnoreCase("modifyUsrInfoWithModifyType"))
				{					
					modifyUsrInfoWithModifyType(paramJson);
				}
				else if (func.equalsIgnoreCase("joinABandWithBandId"))
				{	
					joinABandWithBandId(paramJson);
				}
				else if (func.equalsIgnoreCase("quitFromABandUserJoined"))
				{	
					quitFromABandUserJoined(paramJson);
				}
				else if (func.equalsIgnoreCase("breakBandUserJoined"))
				{	
					breakBandUserJoined(paramJson);
				}
				else if (func.equalsIgnoreCase("addFriendSuccessWithFriendUserId"))
				{	
					addFriendSuccessWithFriendUserId(paramJson);
				}
				else if (func.equalsIgnoreCase("cancelFriendSuccessWithFriendUserId"))
				{	
					cancelFriendSuccessWithFriendUserId(paramJson);
				}
				else if (func.equalsIgnoreCase("beginOneChatWithGameUserId"))
				{	
					beginOneChatWithGameUserId(paramJson);
				}
				else if (func.equalsIgnoreCase("beginListener"))
				{	
					beginListener(paramJson);
				}
				else if (func.equalsIgnoreCase("endListener"))
				{	
					endListener(paramJson);
				}
				else if (func.equalsIgnoreCase("doAddShorCut"))
				{	
					doAddShorCut(paramJson);
				}else if (func.equalsIgnoreCase("closeCYGTSDKController"))
				{	
					closeCYGTSDKController(paramJson);
				}
				else if (func.equalsIgnoreCase("getChannelName"))
				{	
					getChannelName(paramJson);
				}
				else if (func.equalsIgnoreCase("submitExtendData"))
				{					
					submitExtendData(paramJson);
				}
				else
				{
					Log.e(TAG, "----error jni call: func=" + func);
				}
			}
		};
		// runOnUiThread runs the Runnable at once if already on the UI thread, otherwise it queues
		// it; showAppExitDialog and the GTSDK view calls therefore run on that thread.
		mActivity.runOnUiThread(run);
	}
	
	//提交扩展数据
	protected void submitExtendData(String paramJson) {
		// The raw JSON is forwarded unparsed; SDKAgent is responsible for its content.
		sdkAgent.doSubmitExtendData(paramJson);		
	}

	//获取渠道名字
	private void getChannelName(String paramJson)
	{	
		try{
	        // The reply has the shape {"channelname": ...}, and paramJson is ignored; only put can
	        // throw here.
	        JSONObject channelInfo = new JSONObject();
	        channelInfo.put("channelname", ApplicationDeviceInfo.getChannelName(mActivity));
	        
	        unity3dCallback("getChannelName", channelInfo.toString());
	        Log.d(TAG, "getChannelName " + channelInfo.toString());
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	/**
	 * Never changed in this class; it is passed as-is to initGTSDK as its second argument.
	 */
	private int HorizontalScreen=0;
	/*
	 * 网维SDK初始化
	 */
	private void cyGTSDKSetupWithAppKey(String paramJson)
	{
		try{
	        // Expects {"appKey": ...}; if the key is missing, getString throws JSONException,
	        // which is caught, and neither GTSDK init call is made.
	        JSONObject json = new JSONObject(paramJson);
	        String appKeys = json.getString("appKey");
	       
	        Log.e(TAG, "---begin key: func=cyGTSDKSetupWithAppKey appKey=" + appKeys);
	        
		    // init receives the key first, and initGTSDK follows with the activity and
		    // HorizontalScreen, in that order.
		    GTSDK.getInstance().init(mActivity,appKeys);  
		    GTSDK.getInstance().initGTSDK(mActivity, HorizontalScreen);  
		    
	        Log.e(TAG, "---begin key: func=cyGTSDKSetupWithAppKey appKey=" + appKeys);
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	/*
	 * 设置网维位置
	 */
	private void setupChatMessageBoardViewWithMarginLeft(String paramJson)
	{
		try{
	        JSONObject json = new JSONObject(paramJson);
	        // All four values are read as strings and converted with Integer.valueOf, so
	        // {"left":"10","top":"20","width":"300","height":"200"} becomes setOvertBehavior(10,
	        // 20, 300, 200). A non-integer text raises NumberFormatException, which the
	        // JSONException handler does not catch.
	        String left = json.getString("left");
	        String top = json.getString("top");
	        String width = json.getString("width");
	        String height = json.getString("height");
	        
	        Log.e(TAG, "---begin key: func=setupChatMessageBoardViewWithMarginLeft");
	        
	        
	        GTSDK.getInstance().setOvertBehavior(Integer.valueOf(left),Integer.valueOf(top),Integer.valueOf(width),Integer.valueOf(height));

		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	
	/*
	 * 网维SDK启动
	 */
	private void cyGTSDKActivateWithNickName(String paramJson)
	{
		try{
	        JSONObject json = new JSONObject(paramJson);
	        // All six keys are required, and any missing one skips every GTSDK call. setLevelVip
	        // and initVipLevel run only after StartSDK has been called with the user's identity.
	        String userNickName = json.getString("userNickName");
	        String userId = json.getString("userId");   
	        String userRoomId = json.getString("userRoomId");
	        int userGender = json.getInt("userGender");
	        
	        String gameLevel = json.getString("gameLevel");
	        String gameVipLevel = json.getString("gameVipLevel");
	        Log.e(TAG, "---begin key: func=cyGTSDKActivateWithNickName: userNickName" + userNickName);
	        
	        GTSDK.getInstance().StartSDK(mActivity,userId,userNickName,userRoomId,userGender);
	        
	        GTSDK.getInstance().setLevelVip(true, true);
	        GTSDK.getInstance().initVipLevel(gameLevel, gameVipLevel);

	        
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	
	/*
	 * 网维SDK反激活
	 */
	private void cyGTSDKDeActivate(String paramJson)
	{
		GTSDK.getInstance().cyGTSDKDeActivate();
		Log.e(TAG, "---begin key: func=cyGTSDKDeActivate");
	}
	
	/*
	 * 显示网维服务按钮
	 */
	private void showCYGTSDK(String paramJson)
	{
		GTSDK.getInstance().showCYGTSDK();
		Log.e(TAG, "---begin key: func=showCYGTSDK");
	}
	
	/*
	 * 隐藏网维服务按钮
	 */
	private void hideCYGTSDK(String paramJson)
	{
		GTSDK.getInstance().hideCYGTSDK();
		Log.e(TAG, "---begin key: func=hideCYGTSDK");
	}
	
	/*
	 * 打开网维服务面板按钮
	 */
	private void openCYGTSDKController(String paramJson)
	{
		GTSDK.getInstance().openCYGTSDKController();
		Log.e(TAG, "---begin key: func=openCYGTSDKController");
	}
	
	/*
	 * 关闭网维服务面板按钮
	 */
	private void closeCYGTSDKController(String paramJson)
	{
		GTSDK.getInstance().closeCYGTSDKController();
		Log.e(TAG, "---begin key: func=closeCYGTSDKController");
	}
	
	/*
	 * 读取GTSDK消息显示模式标志（仅解析参数）
	 */
	private void showShortMsgBoolFlag(String paramJson)
	{
	    Boolean BoolFlag=false;
		try{
	        JSONObject json = new JSONObject(paramJson);
	        BoolFlag = json.getBoolean("showShortMsgBoolFlag");
	        
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
		Log.e(TAG, "---begin key: func=showShortMsgBoolFlag");
	}
	
	/*
	 * 发送特殊广播消息
	 */
	private void sendSpecialMsgWithTitle(String paramJson)
	{
		// The empty defaults are never sent: sendSpecialMsgWithTitle is reached only when
		// msgTitle, content and textColor all parse, and a missing key skips both the send and the
		// log.
		String title ="";
		String content="";
		String textColor="";
		try{
	        JSONObject json = new JSONObject(paramJson);
	        title = json.getString("msgTitle");
	        content = json.getString("content");
	        textColor = json.getString("textColor");
	        
	        GTSDK.getInstance().sendSpecialMsgWithTitle(title, content, textColor);
	        Log.e(TAG, "---begin key: func=sendSpecialMsgWithTitle");
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	

	/*
	 * 修改用户信息
	 */
	private void modifyUsrInfoWithModifyType(String paramJson)
	{
		try{
	        JSONObject json = new JSONObject(paramJson);
	        // getInt coerces a numeric string, so "usrInfotype":"3" and "usrInfotype":3 both give
	        // 3. value is passed through as text.
	        int usrInfotype = json.getInt("usrInfotype");
	        String value =json.getString("value");   
	        
	        
			GTSDK.getInstance().modifyUsrInfoWithModifyType(usrInfotype, value);
	        Log.e(TAG, "---begin key: func=modifyUsrInfoWithModifyType");
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	

	/*
	 * 加入战队
	 */
	private void joinABandWithBandId(String paramJson)
	{
		try{
	        JSONObject json = new JSONObject(paramJson);
	        // bandId is read as a string and parsed, so "1024" becomes joinABandWithBandId(1024).
	        // A non-numeric id throws NumberFormatException, which is outside the JSONException
	        // handler.
	        String bandId = json.getString("bandId");
	        GTSDK.getInstance().joinABandWithBandId(Integer.parseInt(bandId));
	        
	        Log.e(TAG, "---begin key: func=joinABandWithBandId");
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	/*
	 * 退出战队
	 */
	private void quitFromABandUserJoined(String paramJson)
	{
		
		GTSDK.getInstance().quitFromABandUserJoined();
        Log.e(TAG, "---begin key: func=quitFromABandUserJoined");
	}
	
	/*
	 * 解散战队
	 */
	private void breakBandUserJoined(String paramJson)
	{
		GTSDK.getInstance().breakBandUserJoined();
        Log.e(TAG, "---begin key: func=breakBandUserJoined");
	}



	
	/*
	 * 添加好友成功
	 */
	private void addFriendSuccessWithFriendUserId(String paramJson)
	{
		try{
	        JSONObject json = new JSONObject(paramJson);
	        String userId = json.getString("userId");
	        GTSDK.getInstance().addFriendSuccessWithFriendUserId(userId);
	        
	        Log.e(TAG, "---begin key: func=addFriendSuccessWithFriendUserId");
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	/*
	 * 取消好友成功
	 */
	private void cancelFriendSuccessWithFriendUserId(String paramJson)
	{
		// Unlike addFriendSuccessWithFriendUserId, the log line after the try runs even when
		// parsing fails and the GTSDK call was skipped.
		try{
	        JSONObject json = new JSONObject(paramJson);
	        String userId = json.getString("userId");
	        GTSDK.getInstance().cancelFriendSuccessWithFriendUserId(userId);
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
		
		Log.e(TAG, "---begin key: func=cancelFriendSuccessWithFriendUserId");
	}
	
	/*
	 * 发起聊天
	 */
	private void beginOneChatWithGameUserId(String paramJson)
	{
		try{
	        JSONObject json = new JSONObject(paramJson);
	        String userId = json.getString("userId");
	        GTSDK.getInstance().beginOneChatWithGameUserId(userId);
	        
	        Log.e(TAG, "---begin key: func=beginOneChatWithGameUserId");
	        
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	/*
	 * 监听好友、游戏语音、加战队的接口
	 */
	private void beginListener(String paramJson)
	{
		//监听好友接口
	   GTSDK.getInstance().addFriend(addFriend);
	   //监听游戏音乐接口
       GTSDK.getInstance().backMusic(backMusic); 
      //监听加战队接口
      	
       GTSDK.getInstance().addGroup(addGroup); 
       
       Log.e(TAG, "---begin key: func=beginListener");
	}
	
	/*
	 * 结束监听（仅记录日志）
	 */
	private void endListener(String paramJson)
	{	
        Log.e(TAG, "---begin key: func=endListener");
	} 
	
	/*
	 * 应用退出
	 */
	protected void doAppExit(String paramJson) {
		// paramJson is ignored; the dialog decides whether the Activity finishes.
		showAppExitDialog();
	}
	
	/*
	 * 添加至桌面快捷方式
	 */
	private void doAddShorCut(String paramJson)
	{
		// paramJson is not used by the shortcut call and appears only in the log.
		ShortCutImp.addShortCut(mActivity);
		Log.d(TAG, "doAddShorCut"+ paramJson);
	}
	
	/*
	 * 获取设备信息
	 */
	private void getDeviceInfo(String paramJson)
	{	

		try{
	        // actionSign is required and is copied unchanged into the reply, so the caller gets
	        // back the tag it sent.
	        JSONObject json = new JSONObject(paramJson);
	        String actionSign = json.getString("actionSign");
	        // Each value comes straight from the helper it names; the reply is sent only if
	        // parsing and every put succeed.
	        JSONObject DeviceInfo = new JSONObject();
	        
	        DeviceInfo.put("hardwarename", ApplicationDeviceInfo.getDeviceName());//获取硬件名
	        DeviceInfo.put("cpuusage", ApplicationDeviceInfo.getProcessCpuRate());//获取CPU使用率
	        DeviceInfo.put("cpubusfrequency", ApplicationDeviceInfo.getCurCpuFreq());//获取CPU总线频率字符串
	        DeviceInfo.put("memorytotal", ApplicationDeviceInfo.getTotalMemory(mActivity));//获取总内存
	        DeviceInfo.put("memoryusage", ApplicationDeviceInfo.getAvailMemory(mActivity));//获取可用内存
	        DeviceInfo.put("actionSign", actionSign);
	        DeviceInfo.put("ip", ApplicationDeviceInfo.getWifiIp(mActivity));//ip地址
	        DeviceInfo.put("channelid", ApplicationDeviceInfo.getChannelId(mActivity));
	        DeviceInfo.put("deviceid", MBIServiceManager.getDeviceId(mActivity));
	        DeviceInfo.put("phoneAvailSpace", ApplicationDeviceInfo.getPhoneAvailSpace(mActivity));
	        DeviceInfo.put("sdAvailSpace", ApplicationDeviceInfo.getSDAvailSpace(mActivity));
	        
	        // The reply is delivered asynchronously under the name "getDeviceInfo", not returned
	        // to the caller of onFuncCall.
	        unity3dCallback("getDeviceInfo", DeviceInfo.toString());
	        Log.d(TAG, "DeviceInfo " + DeviceInfo.toString());
		}catch(JSONException e){
		e.printStackTrace();
		}
	}
	
	/*
	 * 登陆
	 */
	private void doLogin(String paramJson)
	{
		try
		{
			JSONObject json = new JSONObject(paramJson);
			// If "bool" is missing, sdkAgent.doLogin is not called and isLoginFirst keeps its old
			// value.
			Boolean bool = json.getBoolean("bool");
			sdkAgent.doLogin(bool);	
			// Cleared as soon as the request is made, before onLoginResult reports whether the
			// login succeeded.
			isLoginFirst = false;
		} catch (JSONException e) {
			e.printStackTrace();
		}
 	}
	
	/*
	 * 下单
	 */
	private void doOrder(String paramJson)
	{
		// The order JSON is passed through unparsed; its outcome comes back through onOrderResult
		// and onPayResult.
		sdkAgent.doOrder(paramJson);
	}
	
	/*
	 * 登出
	 */
	private void doLogout(String paramJson)
	{
		// isLoginFirst is reset right after the logout request, whatever the outcome of that
		// request.
		sdkAgent.doLogout(paramJson, true);
		isLoginFirst = true;
	}
	
	/*
	 * 切换账号
	 */
	private void doChangeAccount(String paramJson)
	{
		sdkAgent.doChangeAccount(paramJson);
	}
	
	/*
	 * 清除通知表
	 */
	private void clearNotifyTbl(String paramJson)
	{			
		// Only the table is cleared here; clearAll is the handler that also cancels alarms.
		NFImp.clearTbl(mActivity);
	}
	
	/*
	 * 注册通知表
	 */
	private void registerNotifyTbl(String paramJson)
	{			
		// The table is stored from the raw paramJson first, and registerAlarm is called
		// afterwards.
		NFImp.registerTbl(mActivity, paramJson);
		NFImp.registerAlarm(mActivity);
	}
	
	/*
	 * MBI数据统计上传(进入游戏)
	 */
	private void mbiEnterGame(String paramJson) {

		try {
			Log.d(TAG, "mbiEnterGame " + paramJson);
			JSONObject EnterGameParam = new JSONObject(paramJson);

			// 保存区服(district)和玩家角色ID（guid）信息
			String strDistrict = EnterGameParam.getString("district");
			String strGuid = EnterGameParam.getString("guid");
			MBILogManager.mAccount.setGamerealm(strDistrict);
			// mAccount is shared static state on MBILogManager, and these values are assigned
			// before printLoginLog is called.
			MBILogManager.mAccount.setUserid(strGuid);

			// 记录登录日志
			MBILogManager.printLoginLog(mActivity);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	
	}
	
	
	/*
	 * MBI数据统计上传(游戏点击事件)
	 */
	private void mbiGameEvent(String paramJson) {
		try {
			Log.d(TAG, "mbiGameEvent " + paramJson);
			JSONObject GameEventParam = new JSONObject(paramJson);
			// A missing "event" key skips printGameEventLog entirely.
			String strEvent = GameEventParam.getString("event");
			MBILogManager.printGameEventLog(mActivity, strEvent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/*
	 * 清除所有通知
	 */
	private void clearAll(String paramJson)
	{
		// Notifications are cleared first, then alarms; paramJson is ignored.
		NFImp.clearAllNotify(mActivity);
		NFImp.clearAllAlarm(mActivity);
	}
	
	/*
	 * 注册通知
	 */
	private void registerNotify(String paramJson)
	{		
		NFImp.registerNotification(mActivity, paramJson);
	}
	
	/*
	 * 登录后验证
	 */
	private void onLoginVerify(String paramJson)
	{			

		Log.d(TAG, "----call  onLoginVerify-paramJson==" + paramJson);
		int status = 0;
		try
		{
			JSONObject json = new JSONObject(paramJson);
			status = Integer.parseInt(json.getString("status"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}		
	}
	
	/*
	 * 登录回复
	 */
	@Override
	public void onLoginResult(SDKAgent.SDKLoginResult sdkLoginResult, String loginResultJson)
	{
		// Only SDK_LOGIN_OK reaches the game; every other login result is dropped without any
		// callback or log.
		if (sdkLoginResult == SDKAgent.SDKLoginResult.SDK_LOGIN_OK)
		{				
			Log.d("----call Unity onLogin -1----", loginResultJson);
			unity3dCallback("onLogin", loginResultJson);			
		}
	}

	/*
	 * 支付回复
	 */
	@Override
	public void onPayResult(SDKAgent.SDKPayResult sdkPayResult, String payResultJson)
	{
		// Success and cancel are both sent under the same name "onPay", so the two cases differ
		// only in payResultJson; any other pay result is dropped.
		if (sdkPayResult == SDKAgent.SDKPayResult.SDK_PAY_OK || sdkPayResult == SDKAgent.SDKPayResult.SDK_PAY_CANCEL)
		{			
			Log.d("----call Unity onPay ----", payResultJson);
			unity3dCallback("onPay", payResultJson);
		}
	}

	/*
	 * 订单回复
	 */
	@Override
	public void onOrderResult(SDKAgent.SDKOrderResult sdkOrderResult, String orderResultJson)
	{
		// Only SDK_ORDER_OK is forwarded; failures produce no callback.
		if (sdkOrderResult == SDKAgent.SDKOrderResult.SDK_ORDER_OK)
		{
			Log.d("----call Unity onOrder----", orderResultJson);
			unity3dCallback("onOrder", orderResultJson);
		}
	}

	/*
	 * 登出回复
	 */
	@Override
	public void onLogoutResult(SDKAgent.SDKLogoutResult sdkLogoutResult, String logoutResultJson)
	{
		// Only SDK_LOGOUT_OK is forwarded; note that isLoginFirst was already reset when doLogout
		// sent the request.
		if (sdkLogoutResult == SDKAgent.SDKLogoutResult.SDK_LOGOUT_OK)
		{
			Log.d(TAG, "----call Unity onLogout");
			unity3dCallback("onLogout", logoutResultJson);
		}
	}
	
	/*
	 * 切换账号回复
	 */
	@Override
	public void onChangeAccountResult(SDKAgent.SDKChangeAccountResult sdkChangeAccountResult, String changeAccountResultJson)
	{
		// Only SDK_CHANGEACCOUNT_OK is forwarded to the game as "onChangeAccount".
		if (sdkChangeAccountResult == SDKAgent.SDKChangeAccountResult.SDK_CHANGEACCOUNT_OK)
		{
			Log.d(TAG, "----call Unity onChangeAccount");
			unity3dCallback("onChangeAccount", changeAccountResultJson);
		}
	}
	
	
	// 显示退出应用确认对话框
	public void showAppExitDialog() {
		
		// Reached from doAppExit on the UI thread; the title, message and button labels come from
		// string resources.
		AlertDialog.Builder bd = new AlertDialog.Builder(mActivity);
		//设置对话框的标题 
		bd.setTitle(R.string.quit_title); 

		//设置对话框显示的内容 
		bd.setMessage(R.string.quit_content);
		//给对话框添加"是"按钮和其点击监听
		bd.setPositiveButton(R.string.quit_yes,new DialogInterface.OnClickListener(){  
			@Override 
			public void onClick(DialogInterface dialog, int which){
				dialog.dismiss();				
				// Dismissing before finish closes the dialog window ahead of tearing down the
				// Activity that owns it.
				mActivity.finish();
			} 
		});
		//给对话框添加"否"按钮和其点击监听
		bd.setNegativeButton(R.string.quit_no,new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which){
				// "No" only closes the dialog and leaves the game running.
				dialog.dismiss();
			}
		});
		AlertDialog dialog = bd.create(); 
		dialog.show(); 
		
	}
	/**
	 * Assigned in init; null before then, so any handler that uses it fails if called earlier.
	 */
	private SDKAgent sdkAgent;
	/********************分割 以下为三个监听网维用*************/
	private IAddFriend addFriend = new IAddFriend() {
		
		@Override
		public void getUid(String uid) {
			try
			{
				JSONObject uidJson = new JSONObject();
				uidJson.put("uid", uid);
				JSONObject result = new JSONObject();
				result.put("json", uidJson.toString());
				result.put("func", "sdkAddFriendBtnClickDo");
				unity3dSendMessageForGt(result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}

		@Override
		public void delete(String uid) {
			try
			{
				JSONObject uidJson = new JSONObject();
				uidJson.put("uid", uid);
				JSONObject result = new JSONObject();
				result.put("json", uidJson.toString());
				result.put("func", "sdkCancelFriendBtnClickDo");
				unity3dSendMessageForGt(result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};
	
	
	/**
	 * Both callbacks only write a verbose log line, so nothing is passed back to the game.
	 */
	private IGameBackMusic backMusic = new IGameBackMusic() {
		
		@Override
		public void pause() {
			Log.v(TAG+"pause", "游戏声音暂停播放");
		}
		
		@Override
		public void paly() {
			Log.v(TAG+"paly", "游戏声音恢复播放");
		}
	};
	
	
	/**
	 * Uses the same envelope as addFriend, with func "sdkInviteToBandBtnClickDo", so the game
	 * receives the invited uid as a string inside "json".
	 */
	private IAddGroup addGroup = new IAddGroup() {
		
		@Override
		public void getUid(String uid) {
			try
			{
				JSONObject uidJson = new JSONObject();
				uidJson.put("uid", uid);
				JSONObject result = new JSONObject();
				result.put("json", uidJson.toString());
				result.put("func", "sdkInviteToBandBtnClickDo");
				unity3dSendMessageForGt(result.toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
		}
	};
}

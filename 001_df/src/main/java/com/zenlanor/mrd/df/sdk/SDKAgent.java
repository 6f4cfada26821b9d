/*
 * Connects a game activity to two mobile SDKs: TessarMobileSDK, created with fixed project values,
 * and CYMGPlatform, which carries out login, logout and payment. A caller builds the agent with an
 * activity and a listener, calls initSDK, then calls doLogin, doOrder, doLogout or
 * doChangeAccount. Platform results come back through the callback registered in initSDK, which
 * switches on state_code and reports to the listener. doOrder stores order fields that doPay then
 * copies into the payment bundle, and the static isLogout flag links a logout request to the later
 * 200 result.
 */
package com.zenlanor.mrd.df.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.changyou.mgp.sdk.mbi.common.CYMGCallback;
import com.changyou.mgp.sdk.mbi.mbi.callback.MBICallBack;
import com.changyou.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
import com.changyou.mgp.sdk.mbi.platform.CYMGPlatform;
import com.changyou.mgp.sdk.mbi.platform.CYMGPlatformConfiguration;
import com.changyou.mgp.sdk.mbi.utils.UserInfoSPUtil;
import com.tessarmobile.sdk.TessarMobileSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKAgent {

    /**
     * Set by onPay from the data of a successful payment.
     */
    protected String orderId;
    protected String price;
    private SDKAgentListener sdkListener;

    private Activity mActivity;
    private JSONObject productJson;

    private static final String TAG = SDKAgent.class.getName();
    /**
     * Passed to the platform configuration's setDebug in initSDK.
     */
    private boolean isDebug = true;
    private ProgressDialog mDialog;
    /**
     * Empty until doOrder fills it from ROLEID; sent to the platform as role_id.
     */
    private String roleId = "";
    private String serverID = "";
    /**
     * uid, token and oid are filled by doOrder and read by doPay; if parsing stops partway, the
     * later fields keep their earlier values.
     */
    protected String uid;
    protected String token;
    protected String oid;
    protected String gameName = "DFM";
    private JSONObject extendDataJson;
	/**
	 * Static, so every instance shares it. doLogout sets it just before the logout call, and the
	 * callback's finally block sets it to false after each result it handles. As a result, a 200
	 * arriving without a fresh doLogout(..., true) is reported as an account change.
	 */
	public static boolean isLogout = true;
	/* 渠道SDK参数名: start*/
    private TessarMobileSDK tessarmobileSDK = null;
    private String proj = "dashfire"; //游戏标记(确保与服务器端一致：如dashfire,ddz等)
    private String channel = "cyou"; //渠道值（确保与服务器端一致）
    private long num = 4; //项目在服务器的编号，有服务器端提供
    private Boolean policy = true; //是否展示政策对话框
    /* 渠道SDK参数名: end*/

    public SDKAgent(Activity paramActivity, SDKAgentListener sdkAgentListener){
        this.mActivity = paramActivity;
        this.sdkListener = sdkAgentListener;
        mDialog = new ProgressDialog(mActivity);
        mDialog.setMessage("登录验证中");
    }

    //设置SDK回调的接口定义
    public interface SDKAgentListener {

        /**
         * On success the message is a JSON string with data, opcode, channelid and deviceid; on
         * failure it is the raw callback JSON.
         */
        public void onLoginResult(SDKLoginResult result, String message);

        /**
         * On success the message is the payment data JSON; on cancel it is the raw callback JSON.
         */
        public void onPayResult(SDKPayResult result, String message);

        public void onOrderResult(SDKOrderResult result, String message);

        /**
         * Called with an empty message when state_code is 200 and isLogout is true.
         */
        public void onLogoutResult(SDKLogoutResult result, String message);

        public void onChangeAccountResult(SDKChangeAccountResult result,String message);


    }

    //设置SDK回调的接口
    static enum SDKLoginResult {
        SDK_LOGIN_OK, SDK_LOGIN_CANCEL, SDK_LOGIN_FAILED
    }

    static enum SDKLogoutResult {
        SDK_LOGOUT_OK, SDK_LOGOUT_ERROR
    }

    static enum SDKPayResult {
        SDK_PAY_OK, SDK_PAY_CANCEL, SDK_PAY_FAILED
    }

    static enum SDKOrderResult {
        SDK_ORDER_OK, SDK_ORDER_ERROR
    }

    static enum SDKChangeAccountResult {
        SDK_CHANGEACCOUNT_OK, SDK_CHANGEACCOUNT_ERROR
    }

    /**
     * Returns null if the package lookup fails; the result is passed to TessarMobileSDK as the
     * version.
     */
    public String getVersionName() {
        PackageManager packageManager = mActivity.getPackageManager();
        PackageInfo packageInfo;
        String versionName = null;
        try {
            packageInfo = packageManager.getPackageInfo(mActivity.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
    //SDK 初始化
    public void initSDK() {
        Log.d(TAG, "----init SDK");
        // 渠道sdk 初始化
        tessarmobileSDK = TessarMobileSDK.getInstance(proj,channel,getVersionName(),num);
        // onCreate and onPolicy run only when getInstance returned an object.
        if(tessarmobileSDK!=null){
        	Log.d(TAG, "----TessarMobileSDK onCreate");
        	tessarmobileSDK.onCreate(mActivity);
        	tessarmobileSDK.onPolicy(policy);
        }        
        
        // Fixes the platform screen to sensor-driven landscape.
        CYMGPlatformConfiguration config = new CYMGPlatformConfiguration.Builder(mActivity).setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE).setDebug(isDebug).build();

        CYMGPlatform.getInstance().init(config,
                new CYMGCallback() {

                    @Override
                    public void onFinished(String jsonStr) {
                        Log.d(TAG, "----CallBack-jsonStr==" + jsonStr);
                        try {
                            // A reply that is not JSON, or that has no state_code, throws; the
                            // exception is logged below and the listener is not called.
                            JSONObject obj = new JSONObject(jsonStr);
                            // Codes without a case, and the failure codes other than 301, only
                            // log; the listener hears nothing for them.
                            switch (obj.getInt("state_code")) {
                                case 400:// 初始化成功
                                    Log.d(TAG, "----init SDK-success");
                                    break;

                                case 401:// 初始化失败
                                    Log.d(TAG, "----init SDK-fail");
                                    break;

                                case 300:// 登录成功
                                    Log.d(TAG, "----Login-success");
                                    onLogin(obj);
                                    break;

                                case 301:// 登录失败
                                    Log.d(TAG, "----Login-fail");
                                    sdkListener.onLoginResult(SDKLoginResult.SDK_LOGIN_FAILED, jsonStr);
                                    break;

                                // Example: doChangeAccount sets isLogout to false, so this 200
                                // calls onChangeAccountResult rather than onLogoutResult.
                                case 200:// 登出成功
                                    Log.d(TAG, "----Logout-success");
                                    if(isLogout){
                                        sdkListener.onLogoutResult(SDKLogoutResult.SDK_LOGOUT_OK, "");
                                    }else{
                                        sdkListener.onChangeAccountResult(SDKChangeAccountResult.SDK_CHANGEACCOUNT_OK,"");
                                    }
                                     break;

                                case 202:// 登出失败
                                    Log.d(TAG, "----Logout-fail");
                                    break;

                                case 100:// 支付 成功
                                    Log.d(TAG, "----SDK-doPay-success");
                                    onPay(obj);
                                    break;

                                case 101:// 支付 失败
                                    Log.d(TAG, "----SDK-doPay-fail");
                                    break;

                                case 102:// 关闭充值页面
                                    Log.d(TAG, "----SDK-doPay-cancel");
                                    sdkListener.onPayResult(SDKPayResult.SDK_PAY_CANCEL, jsonStr);
                                    break;


                                case 203:// 切换账户成功
                                    Log.d(TAG, "----change-user");

                                    break;
                            }

                        } catch (Exception e) {
                            Log.e(TAG, "", e);
                        } finally {
                            // Runs after every callback, including ones that threw, so a logout
                            // flag cannot carry over to a later result.
                            SDKAgent.isLogout = false;
                        }
                    }
                });
        Log.d(TAG, "----init SDK--end");
        initMBI();
    }

    /**
     * Registers MBI under the fixed tag "LOLMBI" with an empty completion callback, so the
     * listener hears nothing from it.
     */
    private void initMBI() {
        Log.d(TAG, "----init MBI");
        CYMGPlatform.getInstance().initMBI(mActivity, "LOLMBI", true,
                new MBICallBack() {

                    @Override
                    public void onFinished() {
                    }
                });


    }


    //SDK 登录
    public void doLogin(Boolean isRelogin) {
        // isRelogin is passed to the platform unchanged; the outcome arrives in the init callback
        // as state 300 or 301.
        Log.d(TAG, "-----doLogin-start");
        CYMGPlatform.getInstance().login(mActivity, isRelogin);
    }

    /**
     * Rebuilds the login result under the key names the listener expects, renaming channel_id to
     * channelid and adding the device ID. If any key is missing, the JSONException is only
     * printed, and the listener gets no login result at all.
     */
    private void onLogin(JSONObject obj) {
        Log.d(TAG, "-----Login-success--resultJson==" + obj);

        try {
            JSONObject jobj = new JSONObject();
            jobj.put("data", obj.getString("data"));
            jobj.put("opcode", obj.getString("opcode"));
            jobj.put("channelid", obj.getString("channel_id"));
            jobj.put("deviceid", getDeviceIMEI());
            sdkListener.onLoginResult(SDKLoginResult.SDK_LOGIN_OK, jobj.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    //SDK 登出
    public void doLogout(String paramJson, boolean logout) {
        // paramJson is only logged here; the platform receives just the token read through
        // UserInfoSPUtil.
        Log.d(TAG, "----doLogout paramJson=" + paramJson);
        // Set before calling logout so the 200 callback reads it; doChangeAccount comes through
        // here with false.
        SDKAgent.isLogout = logout;
        Bundle loginOutBundle = new Bundle();
        loginOutBundle.putString("token", UserInfoSPUtil.getToken(mActivity));
        CYMGPlatform.getInstance().logout(mActivity, loginOutBundle);
    }


    //订单号
    public void doOrder(String paramJson) {
        try {
            productJson = new JSONObject(paramJson);
            uid = productJson.getString("UID");
            roleId = productJson.getString("ROLEID");
            serverID = productJson.getString("SERVERID");
            token = productJson.getString("TOKEN");
            oid = productJson.getString("OID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        doPay();
    }

    //SDK 支付
    private void doPay() {
        Log.d(TAG, "----SDKAgent.dopay----");
        Bundle payBundle = new Bundle();
        payBundle.putString("uid", uid);
        payBundle.putString("role_id", roleId);
        payBundle.putString("group_id", serverID);
        payBundle.putString("level", "99");// TODO 角色ｌｅｖｅｌ
        payBundle.putString("pushInfo", "pushinfo");// 服务器推送信息
        payBundle.putString("oid", oid);
        payBundle.putString("game_name", gameName);
        payBundle.putString("token", token);
        CYMGPlatform.getInstance().payment(mActivity, payBundle);
    }

    /**
     * The data field holds JSON encoded as a string, so it is parsed a second time. A missing
     * order_id or price leaves the listener without a payment result.
     */
    private void onPay(JSONObject obj) {
        Log.d(TAG, "-----dopay-success--resultJson==" + obj);
        try {
            JSONObject dataJson = new JSONObject(obj.getString("data"));
            orderId = dataJson.getString("order_id");
            price = dataJson.getString("price");
            Log.d(TAG, "----dopay-result-orderId==" + orderId + "--price==" + price);
            sdkListener.onPayResult(SDKPayResult.SDK_PAY_OK, dataJson.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //SDK 切换账号
    public void doChangeAccount(String paramJson) {
        // Runs the same logout path with isLogout false, so the 200 callback reports an account
        // change.
        doLogout(paramJson, false);
    }

    /**
     * Used by onLogin to fill deviceid; the value comes from MBIServiceManager.
     */
    public String getDeviceIMEI() {
        String IMEI = MBIServiceManager.getDeviceId(mActivity);
        Log.i(TAG, "----IMEI==" + IMEI);
        return IMEI;
    }

    /**
     * Invalid JSON is printed and leaves the earlier extendDataJson in place.
     */
    public void doSubmitExtendData(String paramJson) {
        try {
            this.extendDataJson = new JSONObject(paramJson);
            Log.e("SDK", "----游戏扩展数据  doSubmitExtendData paramJson=" + paramJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

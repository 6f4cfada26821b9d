/*
 * Covers the bridge from Unity into Java: each test sends a function name and JSON through
 * Payment.jniCall, then checks either the reply logged as a message to CYMGConnector OnCallResult
 * or GfxGameRoot OnGtCallResult, or the log lines of the platform and chat SDK classes. The paid
 * price on the shared platform instance is reset after each test.
 */
package com.zenlanor.mrd.df;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.changyou.mgp.sdk.mbi.mbi.manager.MBIServiceManager;
import com.changyou.mgp.sdk.mbi.platform.CYMGPlatform;
import com.changyou.mgp.sdk.mbi.utils.UserInfoSPUtil;
import com.changyou.rc_sdk.GTSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

public class PaymentSDKTest extends GameTestBase {
    /**
     * Order request for doOrder; the test expects OID "o9" to come back as order_id.
     */
    private static final String ORDER = "{\"UID\":\"u\",\"ROLEID\":\"r\",\"SERVERID\":\"s\",\"TOKEN\":\"t\",\"OID\":\"o9\"}";

    @After
    public void unpaid() {
        // CYMGPlatform is reached through getInstance, so a price set by one test would otherwise
        // make a later test's order look paid.
        CYMGPlatform.getInstance().setPaidPrice(null);
    }

    @Test
    public void loginReachesUnityWithTheDeviceAndChannel() throws Exception {
        call("doLogin", "{\"bool\":false}");
        JSONObject login = new JSONObject(reply("onLogin"));
        // The reply's data field is itself a JSON string, so it is parsed a second time to reach
        // the token.
        assertEquals(UserInfoSPUtil.getToken(activity), new JSONObject(login.getString("data")).getString("token"));
        assertEquals("1", login.getString("channelid"));
        assertEquals(MBIServiceManager.getDeviceId(activity), login.getString("deviceid"));
        // deviceid is compared with MBIServiceManager's own value rather than a fixed string;
        // opcode only has to be present.
        assertTrue(login.has("opcode"));
    }

    @Test
    public void aCallWhoseJsonLacksAFieldSendsNothing() throws Exception {
        // doLogin without "bool" and getDeviceInfo without "actionSign" send no reply at all, not
        // an error reply.
        call("doLogin", "{}");
        call("getDeviceInfo", "{}");
        assertNull(reply("onLogin"));
        assertNull(reply("getDeviceInfo"));
    }

    @Test
    public void onlyAPaidOrderReachesUnity() throws Exception {
        // Unpaid, the order sends no onPay; once price "6" is set, the reply carries it with the
        // OID as order_id.
        call("doOrder", ORDER);
        assertNull(reply("onPay"));
        CYMGPlatform.getInstance().setPaidPrice("6");
        call("doOrder", ORDER);
        JSONObject pay = new JSONObject(reply("onPay"));
        assertEquals("o9", pay.getString("order_id"));
        assertEquals("6", pay.getString("price"));
    }

    @Test
    public void logoutReachesUnityAsLogoutAndChangeAccountAsAccountChange() throws Exception {
        call("doLogin", "{\"bool\":false}");
        call("doLogout", "");
        assertEquals("", reply("onLogout"));
        call("doLogin", "{\"bool\":true}");
        // Clearing the log drops the onLogout reply from the first logout, so the last check sees
        // only what doChangeAccount sent.
        ShadowLog.clear();
        call("doChangeAccount", "");
        assertEquals("", reply("onChangeAccount"));
        assertNull(reply("onLogout"));
    }

    @Test
    public void aLogoutThePlatformReportsByItselfIsAnAccountChange() throws Exception {
        call("doLogin", "{\"bool\":false}");
        Bundle bundle = new Bundle();
        bundle.putString("token", UserInfoSPUtil.getToken(activity));
        // A logout the platform starts with the current token must reach Unity as onChangeAccount,
        // never as onLogout.
        CYMGPlatform.getInstance().logout(activity, bundle);
        assertEquals("", reply("onChangeAccount"));
        assertNull(reply("onLogout"));
    }

    @Test
    public void loginVerifyAndUnknownCallsSendNothing() throws Exception {
        // onLoginVerify sends nothing to Unity; an unknown name only logs "----error jni call"
        // under the PaymentSDK class's tag.
        call("onLoginVerify", "{\"status\":\"1\"}");
        call("noSuchCall", "{}");
        assertTrue(logged("com.zenlanor.mrd.df.sdk.PaymentSDK", "----error jni call: func=noSuchCall"));
        assertFalse(logged("UnityPlayer", "UnitySendMessage"));
    }

    @Test
    public void mbiLogsTheAccountAndEvents() {
        // The district and guid given at mbiEnterGame are attached to later events as gamerealm
        // and userid.
        call("mbiEnterGame", "{\"district\":\"d1\",\"guid\":\"g1\"}");
        call("mbiGameEvent", "{\"event\":\"click\"}");
        assertTrue(logged("MBILogManager", "login gamerealm=d1 userid=g1"));
        assertTrue(logged("MBILogManager", "event click gamerealm=d1 userid=g1"));
    }

    @Test
    public void deviceInfoAndChannelNameReachUnity() throws Exception {
        // actionSign is echoed back so a reply can be matched to its request; values that depend
        // on the host machine are only bounded or checked for presence.
        call("getDeviceInfo", "{\"actionSign\":\"a1\"}");
        JSONObject info = new JSONObject(reply("getDeviceInfo"));
        assertEquals("a1", info.getString("actionSign"));
        assertEquals("robolectric", info.getString("hardwarename"));
        assertTrue(info.getLong("memorytotal") > 0);
        assertTrue(info.getDouble("cpuusage") >= 0);
        assertEquals("1", info.getString("channelid"));
        assertTrue(info.has("ip") && info.has("cpubusfrequency") && info.has("memoryusage")
                && info.has("deviceid") && info.has("phoneAvailSpace") && info.has("sdAvailSpace"));
        call("getChannelName", "");
        assertEquals("cyou", new JSONObject(reply("getChannelName")).getString("channelname"));
    }

    @Test
    public void appExitDialogYesFinishesNoDismisses() {
        // The exit dialog's negative button dismisses it and leaves the activity running; the
        // positive button finishes the activity. Idling after each click runs the work the click
        // posted.
        call("doAppExit", "");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.quit_title), shadowOf(dialog).getTitle());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        call("doAppExit", "");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void addShortCutAsksTheLauncher() {
        call("doAddShorCut", "");
        // The shortcut request is read back as the first broadcast the activity sent.
        Intent shortcut = shadowOf(activity).getBroadcastIntents().get(0);
        assertEquals(ShortCutImp.ACTION_INSTALL_SHORTCUT, shortcut.getAction());
        assertEquals(activity.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        Intent start = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(UnityPlayerNativeActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void chatCallsReachTheChatSdk() {
        // Each call must leave a GTSDK log line naming the method and its arguments in list form,
        // and one call can leave several: the app key yields "init [k]" and "initGTSDK [0]", and
        // activation yields StartSDK, setLevelVip and initVipLevel. Numbers arrive as text and
        // appear as values, e.g. usrInfotype 2 gives "[2, v]".
        call("cyGTSDKSetupWithAppKey", "{\"appKey\":\"k\"}");
        call("setupChatMessageBoardViewWithMarginLeft", "{\"left\":\"1\",\"top\":\"2\",\"width\":\"3\",\"height\":\"4\"}");
        call("cyGTSDKActivateWithNickName", "{\"userNickName\":\"n\",\"userId\":\"u\",\"userRoomId\":\"r\",\"userGender\":\"1\",\"gameLevel\":\"5\",\"gameVipLevel\":\"2\"}");
        call("showCYGTSDK", "");
        call("hideCYGTSDK", "");
        call("openCYGTSDKController", "");
        call("closeCYGTSDKController", "");
        call("showShortMsgBoolFlag", "{\"showShortMsgBoolFlag\":true}");
        call("sendSpecialMsgWithTitle", "{\"msgTitle\":\"t\",\"content\":\"c\",\"textColor\":\"red\"}");
        call("modifyUsrInfoWithModifyType", "{\"usrInfotype\":2,\"value\":\"v\"}");
        call("joinABandWithBandId", "{\"bandId\":\"12\"}");
        call("quitFromABandUserJoined", "");
        call("breakBandUserJoined", "");
        call("addFriendSuccessWithFriendUserId", "{\"userId\":\"f1\"}");
        call("cancelFriendSuccessWithFriendUserId", "{\"userId\":\"f2\"}");
        call("beginOneChatWithGameUserId", "{\"userId\":\"f3\"}");
        call("cyGTSDKDeActivate", "");
        String[] expected = {"init [k]", "initGTSDK [0]", "setOvertBehavior [1, 2, 3, 4]", "StartSDK [u, n, r, 1]",
                "setLevelVip [true, true]", "initVipLevel [5, 2]", "showCYGTSDK", "hideCYGTSDK", "openCYGTSDKController",
                "closeCYGTSDKController", "sendSpecialMsgWithTitle [t, c, red]", "modifyUsrInfoWithModifyType [2, v]",
                "joinABandWithBandId [12]", "quitFromABandUserJoined", "breakBandUserJoined",
                "addFriendSuccessWithFriendUserId [f1]", "cancelFriendSuccessWithFriendUserId [f2]",
                "beginOneChatWithGameUserId [f3]", "cyGTSDKDeActivate"};
        // logged() matches any entry, so the order of the calls is not checked;
        // showShortMsgBoolFlag has no expected line.
        for (String call : expected) {
            // The expected line doubles as the failure message, naming what is missing.
            assertTrue(call, logged("GTSDK", call));
        }
    }

    @Test
    public void chatListenersReachGfxGameRoot() throws Exception {
        call("beginListener", "");
        call("endListener", "");
        // Invoking the listeners directly does what a tap in the chat UI would; each uid must
        // reach GfxGameRoot OnGtCallResult under its own func.
        GTSDK.getInstance().addFriendListener.getUid("42");
        GTSDK.getInstance().addFriendListener.delete("43");
        GTSDK.getInstance().addGroupListener.getUid("44");
        assertEquals("42", new JSONObject(sent("GfxGameRoot OnGtCallResult", "sdkAddFriendBtnClickDo")).getString("uid"));
        assertEquals("43", new JSONObject(sent("GfxGameRoot OnGtCallResult", "sdkCancelFriendBtnClickDo")).getString("uid"));
        assertEquals("44", new JSONObject(sent("GfxGameRoot OnGtCallResult", "sdkInviteToBandBtnClickDo")).getString("uid"));
        assertTrue(logged("com.zenlanor.mrd.df.sdk.PaymentSDK", "---begin key: func=endListener"));
    }

    @Test
    public void extendDataIsKeptBySdkAgent() throws Exception {
        call("submitExtendData", "{\"level\":\"3\"}");
        // sdkAgent is private, so the kept extendDataJson is read by reflection from the Payment
        // instance in Payment.mThis.
        Object sdkAgent = ReflectionHelpers.getField(Payment.mThis, "sdkAgent");
        JSONObject kept = ReflectionHelpers.getField(sdkAgent, "extendDataJson");
        assertEquals("3", kept.getString("level"));
    }
}

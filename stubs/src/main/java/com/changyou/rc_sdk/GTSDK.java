/*
 * Holds one shared instance. Each method only logs its name and arguments; the three listener
 * setters also store the listener in a public field, and a later call replaces the earlier
 * listener. This class never invokes any stored listener itself.
 */
package com.changyou.rc_sdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

/**
 * Stand-in for the chat SDK, whose service is not rebuilt: each call is logged with its
 * arguments, and the listeners it is handed are kept here, where a run or a test fires them as
 * the SDK's own buttons would.
 */
public class GTSDK {
    private static final String TAG = "GTSDK";
    private static GTSDK instance;

    public IAddFriend addFriendListener;
    public IGameBackMusic backMusicListener;
    public IAddGroup addGroupListener;

    public static synchronized GTSDK getInstance() {
        if (instance == null) {
            instance = new GTSDK();
        }
        return instance;
    }

    /**
     * Arrays.toString prints the arguments in brackets, for example "setOvertBehavior [1, 2, 3,
     * 4]", or "[]" when there are none.
     */
    private static void log(String call, Object... args) {
        Log.i(TAG, call + " " + Arrays.toString(args));
    }

    public void init(Activity activity, String appKey) {
        log("init", appKey);
    }

    public void initGTSDK(Activity activity, int horizontalScreen) {
        log("initGTSDK", horizontalScreen);
    }

    public void setOvertBehavior(int left, int top, int width, int height) {
        log("setOvertBehavior", left, top, width, height);
    }

    public void StartSDK(Activity activity, String userId, String userNickName, String userRoomId, int userGender) {
        log("StartSDK", userId, userNickName, userRoomId, userGender);
    }

    public void setLevelVip(boolean level, boolean vip) {
        log("setLevelVip", level, vip);
    }

    public void initVipLevel(String gameLevel, String gameVipLevel) {
        log("initVipLevel", gameLevel, gameVipLevel);
    }

    public void cyGTSDKDeActivate() {
        log("cyGTSDKDeActivate");
    }

    public void showCYGTSDK() {
        log("showCYGTSDK");
    }

    public void hideCYGTSDK() {
        log("hideCYGTSDK");
    }

    public void openCYGTSDKController() {
        log("openCYGTSDKController");
    }

    public void closeCYGTSDKController() {
        log("closeCYGTSDKController");
    }

    public void sendSpecialMsgWithTitle(String title, String content, String textColor) {
        log("sendSpecialMsgWithTitle", title, content, textColor);
    }

    public void modifyUsrInfoWithModifyType(int type, String value) {
        log("modifyUsrInfoWithModifyType", type, value);
    }

    public void joinABandWithBandId(int bandId) {
        log("joinABandWithBandId", bandId);
    }

    public void quitFromABandUserJoined() {
        log("quitFromABandUserJoined");
    }

    public void breakBandUserJoined() {
        log("breakBandUserJoined");
    }

    public void addFriendSuccessWithFriendUserId(String userId) {
        log("addFriendSuccessWithFriendUserId", userId);
    }

    public void cancelFriendSuccessWithFriendUserId(String userId) {
        log("cancelFriendSuccessWithFriendUserId", userId);
    }

    public void beginOneChatWithGameUserId(String userId) {
        log("beginOneChatWithGameUserId", userId);
    }

    public void addFriend(IAddFriend listener) {
        log("addFriend");
        addFriendListener = listener;
    }

    public void backMusic(IGameBackMusic listener) {
        log("backMusic");
        backMusicListener = listener;
    }

    public void addGroup(IAddGroup listener) {
        log("addGroup");
        addGroupListener = listener;
    }
}

package com.changyou.mgp.sdk.mbi.platform;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.changyou.mgp.sdk.mbi.common.CYMGCallback;
import com.changyou.mgp.sdk.mbi.mbi.callback.MBICallBack;
import com.changyou.mgp.sdk.mbi.utils.UserInfoSPUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/**
 * Stand-in for the platform SDK (sign-in and billing are not rebuilt). It answers through the
 * callback given to init: 400 on init; 300 on login with a new user and token; 200 on logout
 * of the signed-in token, else 202; 101 (unpaid) on payment unless a test has set a price to
 * pay, then 100 with the order's id and that price.
 */
public class CYMGPlatform {
    private static final String TAG = "CYMGPlatform";
    private static CYMGPlatform instance;

    private CYMGCallback callback;
    private String paidPrice;
    private int opcode;

    public static synchronized CYMGPlatform getInstance() {
        if (instance == null) {
            instance = new CYMGPlatform();
        }
        return instance;
    }

    public void init(CYMGPlatformConfiguration config, CYMGCallback callback) {
        Log.i(TAG, "init screenOrientation=" + config.screenOrientation + " debug=" + config.debug);
        this.callback = callback;
        answer(json("state_code", 400));
    }

    public void initMBI(Activity activity, String name, boolean debug, MBICallBack mbiCallBack) {
        Log.i(TAG, "initMBI " + name + " debug=" + debug);
        mbiCallBack.onFinished();
    }

    public void login(Activity activity, boolean isRelogin) {
        Log.i(TAG, "login isRelogin=" + isRelogin);
        String token = UUID.randomUUID().toString();
        UserInfoSPUtil.setToken(activity, token);
        String data = json("uid", UUID.randomUUID().toString(), "token", token).toString();
        answer(json("state_code", 300, "data", data, "opcode", String.valueOf(++opcode),
                "channel_id", channelId(activity)));
    }

    public void logout(Activity activity, Bundle bundle) {
        String token = UserInfoSPUtil.getToken(activity);
        Log.i(TAG, "logout");
        if (!token.isEmpty() && token.equals(bundle.getString("token"))) {
            UserInfoSPUtil.setToken(activity, "");
            answer(json("state_code", 200));
        } else {
            answer(json("state_code", 202));
        }
    }

    public void payment(Activity activity, Bundle bundle) {
        Log.i(TAG, "payment " + bundle);
        if (paidPrice == null) {
            answer(json("state_code", 101));
            return;
        }
        String data = json("order_id", bundle.getString("oid"), "price", paidPrice).toString();
        answer(json("state_code", 100, "data", data));
    }

    /** Billing answers unpaid until a test's own call sets the price that it pays; null unsets it. */
    public void setPaidPrice(String price) {
        paidPrice = price;
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    private void answer(JSONObject json) {
        Log.i(TAG, "answer " + json);
        callback.onFinished(json.toString());
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    /** The channel the app is published on, from its CHANNEL_ID meta-data. */
    private static String channelId(Activity activity) {
        try {
            Bundle meta = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            return meta == null ? "" : String.valueOf(meta.get("CHANNEL_ID"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

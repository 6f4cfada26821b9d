/*
 * Both print methods ignore their Context and log the realm and user id last set on the shared
 * mAccount.
 */
package com.changyou.mgp.sdk.mbi.mbi.manager;

import android.content.Context;
import android.util.Log;

/** Stand-in for the platform SDK's MBI logs: they are written to the log, not uploaded. */
public class MBILogManager {
    private static final String TAG = "MBILogManager";
    public static final Account mAccount = new Account();

    public static void printLoginLog(Context context) {
        Log.i(TAG, "login gamerealm=" + mAccount.gamerealm + " userid=" + mAccount.userid);
    }

    public static void printGameEventLog(Context context, String event) {
        Log.i(TAG, "event " + event + " gamerealm=" + mAccount.gamerealm + " userid=" + mAccount.userid);
    }

    public static class Account {
        private String gamerealm;
        private String userid;

        public void setGamerealm(String gamerealm) {
            this.gamerealm = gamerealm;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }
}

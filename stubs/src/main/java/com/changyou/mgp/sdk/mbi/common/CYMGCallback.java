package com.changyou.mgp.sdk.mbi.common;

/** Stand-in for the platform SDK's answer callback: JSON with a state_code. */
public interface CYMGCallback {
    void onFinished(String jsonStr);
}

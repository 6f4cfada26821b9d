package com.changyou.mgp.sdk.mbi.mbi.callback;

/** Stand-in for the platform SDK's MBI init callback. */
public interface MBICallBack {
    void onFinished();
}

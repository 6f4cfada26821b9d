package com.changyou.rc_sdk;

/** Stand-in for the chat SDK's band listener: its invite button. */
public interface IAddGroup {
    void getUid(String uid);
}

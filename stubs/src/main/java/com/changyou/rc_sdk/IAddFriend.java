package com.changyou.rc_sdk;

/** Stand-in for the chat SDK's friend listener: its add and delete buttons. */
public interface IAddFriend {
    void getUid(String uid);

    void delete(String uid);
}

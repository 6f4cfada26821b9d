package com.changyou.rc_sdk;

/** Stand-in for the chat SDK's game music listener, told when voice chat starts and ends. */
public interface IGameBackMusic {
    void pause();

    void paly();
}

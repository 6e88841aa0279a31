package com.kakao.taxi.listener;

/**
 * A screen of the running calls that is told when a call changes state or its driver sends a
 * message.
 */
public interface CallEventListener {
    void onChangedStatus(long callId);

    void onReceivedMessage(long callId);
}

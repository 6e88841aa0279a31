package com.kakao.taxi.common.network;

import com.kakao.taxi.dispatch.ApiRequest;

/**
 * The chat messages of a call, under "messages".
 */
public class ChatMessagesTask extends ApiRequest {
    public ChatMessagesTask(long callId) {
        super("GET", "/calls/" + callId + "/messages");
    }
}

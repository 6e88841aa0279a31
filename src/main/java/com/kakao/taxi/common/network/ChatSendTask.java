package com.kakao.taxi.common.network;

import com.kakao.taxi.dispatch.ApiRequest;

/**
 * Sends a chat message to the driver of a call.
 */
public class ChatSendTask extends ApiRequest {
    public ChatSendTask(long callId, String message) {
        super("POST", "/calls/" + callId + "/messages");
        params.put("content", message);
    }
}

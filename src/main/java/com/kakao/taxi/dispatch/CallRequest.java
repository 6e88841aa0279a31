package com.kakao.taxi.dispatch;

/**
 * One call as it stands now: GET /calls/{id} (answer "call").
 */
public class CallRequest extends ApiRequest {
    public CallRequest(long callId) {
        super("GET", "/calls/" + callId);
    }
}

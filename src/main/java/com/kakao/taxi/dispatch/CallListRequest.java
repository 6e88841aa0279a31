package com.kakao.taxi.dispatch;

/**
 * The user's past calls, a page at a time: GET /calls?last_id= (answer "calls"; 0 = first page).
 */
public class CallListRequest extends ApiRequest {
    public CallListRequest(long fromId) {
        super("GET", "/calls");
        params.put("last_id", fromId);
    }
}

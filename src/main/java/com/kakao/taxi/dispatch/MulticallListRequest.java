package com.kakao.taxi.dispatch;

/**
 * The user's calls that are not over yet: GET /calls/active (answer "calls").
 */
public class MulticallListRequest extends ApiRequest {
    public MulticallListRequest() {
        super("GET", "/calls/active");
    }
}

package com.kakao.taxi.dispatch;

/**
 * The passenger's rating of a call's driver: POST /calls/{id}/rating (grade 1-5, a comment, and
 * whether the driver is to be blocked from the passenger's calls).
 */
public class RatingRequest extends ApiRequest {
    public RatingRequest(long callId, int grade, String content, boolean blockDriver) {
        super("POST", "/calls/" + callId + "/rating");
        params.put("value", grade);
        params.put("content", content);
        params.put("block_driver", blockDriver);
    }
}

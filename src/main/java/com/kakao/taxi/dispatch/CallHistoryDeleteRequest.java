package com.kakao.taxi.dispatch;

/**
 * Takes a past ride out of the user's history: POST /calls/{id}/delete (driving_id).
 */
public class CallHistoryDeleteRequest extends ApiRequest {
    public CallHistoryDeleteRequest(long callId, long drivingId) {
        super("POST", "/calls/" + callId + "/delete");
        params.put("driving_id", drivingId);
    }
}

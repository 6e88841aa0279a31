package com.kakao.taxi.dispatch;

/**
 * Reports wrong taxi information (number, model, no card reader) of a call.
 */
public class ReportCall extends ApiRequest {
    public ReportCall(long callId, String info) {
        super("POST", "/calls/" + callId + "/report");
        params.put("info", info);
    }
}

package com.kakao.taxi.dispatch;

/**
 * One page of the passenger's payments after the given id (0: from the newest).
 */
public class PaymentHistoryRequest extends ApiRequest {
    public PaymentHistoryRequest(long lastId) {
        super("GET", "/payments");
        if (lastId > 0) {
            params.put("last_id", lastId);
        }
    }
}

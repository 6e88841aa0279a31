package com.kakao.taxi.dispatch;

/**
 * Deletes the passenger's account, giving the reason.
 */
public class DeactivateRequest extends ApiRequest {
    public DeactivateRequest(String reason) {
        super("POST", "/passenger/deactivate");
        params.put("reason", reason);
    }
}

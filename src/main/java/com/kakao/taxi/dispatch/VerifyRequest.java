package com.kakao.taxi.dispatch;

/**
 * Checks the SMS code sent to the phone number of the given account.
 */
public class VerifyRequest extends ApiRequest {
    public VerifyRequest(long userId, String phone, String verifyCode) {
        super("POST", "/verify");
        params.put("openapi_user_id", userId);
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
    }
}

package com.kakao.taxi.dispatch;

/**
 * Asks the server to send an SMS verification code to the phone number.
 */
public class VerifyCodeRequest extends ApiRequest {
    public VerifyCodeRequest(long userId, String phone) {
        super("POST", "/verify/code");
        params.put("openapi_user_id", userId);
        params.put("phone", phone);
    }
}

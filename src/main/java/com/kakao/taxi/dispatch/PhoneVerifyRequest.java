package com.kakao.taxi.dispatch;

/**
 * Changes the passenger's phone number once the SMS code sent to it checks out.
 */
public class PhoneVerifyRequest extends ApiRequest {
    public PhoneVerifyRequest(String phone, String verifyCode) {
        super("POST", "/passenger/phone");
        params.put("phone", phone);
        params.put("verify_code", verifyCode);
    }
}

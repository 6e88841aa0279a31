package com.kakao.taxi.dispatch;

/**
 * Tells the server the PIN was missed too often; the server then clears the passenger's PIN.
 */
public class LockFailCountTask extends ApiRequest {
    public LockFailCountTask() {
        super("POST", "/pin/fail_over");
    }
}

package com.kakao.taxi.dispatch;

/**
 * The passenger's PIN on the server: set (old null), change or remove (new null), or verify.
 */
public class LockPasswordRequest extends ApiRequest {

    public static LockPasswordRequest change(String oldPassword, String newPassword) {
        return new LockPasswordRequest("/pin", oldPassword, newPassword);
    }

    public static LockPasswordRequest verify(String password) {
        return new LockPasswordRequest("/pin/verify", password, null);
    }

    private LockPasswordRequest(String path, String oldPassword, String newPassword) {
        super("POST", path);
        params.put("old_pin", oldPassword);
        params.put("new_pin", newPassword);
    }
}

/* Stand-in for the account SDK's error codes, which no registry serves. */
package com.kakao.auth;

/**
 * Stand-in for the account SDK's error codes (not served by any registry): only the codes the
 * app compares with.
 */
public enum ErrorCode {
    INVALID_TOKEN_CODE(-401),
    NOT_REGISTERED_USER_CODE(-101),
    NOT_EXIST_KAKAOTALK_USER_CODE(-501);

    private final int errorCode;

    ErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

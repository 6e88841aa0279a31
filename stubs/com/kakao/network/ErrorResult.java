/* Stand-in for the messenger SDK (friends API), which no registry serves. */
package com.kakao.network;

/**
 * Stand-in for the messenger SDK's error answer (not served by any registry): a code and a
 * message.
 */
public class ErrorResult {

    private final int errorCode;
    private final String errorMessage;

    public ErrorResult(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

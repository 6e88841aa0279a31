// Stand-in for the account login SDK's exception (com.kakao.util.exception.KakaoException), which no registry serves.
package com.kakao.util.exception;

public class KakaoException extends RuntimeException {
    public KakaoException(String message) {
        super(message);
    }
}

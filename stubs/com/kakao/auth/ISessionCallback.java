// Stand-in for the account login SDK's session callback (com.kakao.auth.ISessionCallback), which no registry serves.
package com.kakao.auth;

import com.kakao.util.exception.KakaoException;

public interface ISessionCallback {
    void onSessionOpened();

    void onSessionOpenFailed(KakaoException exception);
}

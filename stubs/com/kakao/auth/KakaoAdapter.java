// Stand-in for the account login SDK's settings adapter (com.kakao.auth.KakaoAdapter), which no registry serves.
package com.kakao.auth;

public abstract class KakaoAdapter {
    public ISessionConfig getSessionConfig() {
        return null;
    }

    public abstract IApplicationConfig getApplicationConfig();
}

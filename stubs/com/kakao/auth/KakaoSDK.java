// Stand-in for the account login SDK's entry point (com.kakao.auth.KakaoSDK), which no registry serves.
// It keeps the adapter it is given; no sign-in service is reached.
package com.kakao.auth;

public final class KakaoSDK {
    private static KakaoAdapter adapter;

    private KakaoSDK() {
    }

    public static void init(KakaoAdapter kakaoAdapter) {
        adapter = kakaoAdapter;
    }

    public static KakaoAdapter getAdapter() {
        return adapter;
    }
}

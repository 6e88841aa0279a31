// Stand-in for the account login SDK's login kinds (com.kakao.auth.AuthType), which no registry serves.
package com.kakao.auth;

public enum AuthType {
    KAKAO_TALK, KAKAO_STORY, KAKAO_ACCOUNT, KAKAO_TALK_EXCLUDE_NATIVE_LOGIN, KAKAO_LOGIN_ALL
}

package com.kakao.t.data.auth

/**
 * requiresLogin defaults to false, and message is always null.
 */
class AuthException(
    override val cause: Throwable?,
    val requiresLogin: Boolean = false, // 사용자 로그인 요구 여부
) : Exception()

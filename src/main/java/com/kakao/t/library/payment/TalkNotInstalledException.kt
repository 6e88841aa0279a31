/*
 * Unchecked exception with a fixed message saying an app is not installed.
 */
package com.kakao.t.library.payment

class TalkNotInstalledException : RuntimeException("KakaoTalk not installed")

package com.kakao.t.lock.core.state

/** Answer of a smart lock to the trip's password. */
sealed class SettingResult {
    object Success : SettingResult()
    object AuthError : SettingResult()
}

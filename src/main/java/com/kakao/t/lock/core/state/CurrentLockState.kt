package com.kakao.t.lock.core.state

/** State of a connected smart lock before it is opened. */
sealed class CurrentLockState {
    object Ready : CurrentLockState()
    object AlreadyOpened : CurrentLockState()
    object Failed : CurrentLockState()
}

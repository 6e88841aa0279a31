package com.kakao.t.lock.core.state

/** Answer of a smart lock to the open command. */
sealed class OpenResult {
    object Opened : OpenResult()
    object AlreadyOpened : OpenResult()
    /** The lock did not answer. */
    object WithoutResponse : OpenResult()
    /** The lock answered without opening. */
    object WithResponse : OpenResult()
}

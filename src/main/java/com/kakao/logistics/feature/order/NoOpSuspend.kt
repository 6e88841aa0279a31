package com.kakao.logistics.feature.order

// Suspend block that does nothing.
private class NoOpSuspend {
    /**
     * Returns at once without suspending or any side effect.
     */
    suspend operator fun invoke() {
    }
}

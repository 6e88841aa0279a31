package com.kakao.mdrt.presentation.reservation

/**
 * Zero-argument callback that does nothing.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}

package com.kakao.mdrt.presentation.reservation

/**
 * Singleton action that does nothing when invoked.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}

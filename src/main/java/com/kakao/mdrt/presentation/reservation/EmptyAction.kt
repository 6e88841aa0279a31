package com.kakao.mdrt.presentation.reservation

/**
 * A no-op for () -> Unit callbacks, such as onBack, where nothing should happen.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

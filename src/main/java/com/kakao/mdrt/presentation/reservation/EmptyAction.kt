package com.kakao.mdrt.presentation.reservation

/**
 * A no-op for () -> Unit callbacks, such as onBack, where nothing should happen.
 * Singleton action that does nothing when invoked.
 * No-argument callback that does nothing; a fallback where no action applies.
 * Zero-argument callback that does nothing.
 */
object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}

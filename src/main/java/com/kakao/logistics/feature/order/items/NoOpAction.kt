package com.kakao.logistics.feature.order.items

/**
 * Placeholder for parameters that require a () -> Unit action.
 */
internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Intentionally does nothing.
    }
}

/*
 * Provides a single shared action that does nothing, for callers that require a () -> Unit.
 */
package com.kakao.wheel.presentation.fragment

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

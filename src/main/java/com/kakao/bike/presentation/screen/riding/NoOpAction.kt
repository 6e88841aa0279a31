/*
 * Shared function object whose invocation does nothing, for callers that require an action.
 */
package com.kakao.bike.presentation.screen.riding

internal object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}

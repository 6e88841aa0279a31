package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine block that only runs the given callback.
 */
internal class InvokeCallbackSuspendLambda(
    private val callback: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, and the callback runs once without suspending.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        callback()
    }
}

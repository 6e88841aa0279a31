package com.kakao.consignment.presentation.view.activity

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that runs the given function once.
 */
internal class RunOnceSuspendLambda(private val function: () -> Unit) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the function runs without suspending.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        function.invoke()
    }
}

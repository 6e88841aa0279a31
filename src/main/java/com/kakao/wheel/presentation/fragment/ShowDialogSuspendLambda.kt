package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope

// Runs the given action once inside the coroutine.
internal class ShowDialogSuspendLambda(
    private val action: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope is unused; action runs without any suspension point.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        action()
    }
}

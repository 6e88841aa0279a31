/*
 * Wraps a plain callback as a suspend function of a coroutine scope. Each call runs the callback
 * once and ignores the scope.
 */
package com.kakao.consignment.presentation.view.activity

import kotlinx.coroutines.CoroutineScope

internal class CallbackRunner(
    private val callback: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback.invoke()
    }
}

/*
 * A suspending block that runs the wrapped action once each time it is invoked. It runs the action
 * directly on the calling coroutine, without suspending and without using the scope it receives.
 */
package com.kakao.wheel.presentation.fragment

import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.functions.Function0

internal class InvokeAfterDelayCoroutine(
    private val action: Function0<Unit>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        action.invoke()
    }
}

/*
 * Suspending block that waits 10 seconds, then sets the shared flag state to true.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlin.time.Duration.Companion.seconds

private class DelayedFlagCoroutine(
    private val flagState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the coroutine is cancelled during this delay, the flag is never set.
        kotlinx.coroutines.delay(duration = 10.seconds)
        flagState.value = true
    }
}

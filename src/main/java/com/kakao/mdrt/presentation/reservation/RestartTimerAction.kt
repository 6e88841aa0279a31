/*
 * Restart action that reports true through onRestart, clears the flag and starts a new 10-second
 * timer that sets the flag back to true.
 */
package com.kakao.mdrt.presentation.reservation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.seconds

private class RestartTimerAction(
    private val onRestart: (Boolean) -> Unit,
    private val scope: CoroutineScope,
    private val flagState: MutableState<Boolean>,
    private val timeState: MutableState<Job?>,
) : () -> Unit {
    override fun invoke() {
        onRestart(true)
        flagState.value = false
        // Replace any running timer with a new one that sets the flag after 10 seconds
        timeState.value?.cancel()
        // Keeping the Job in timeState lets the next invocation cancel it, so repeated calls leave
        // at most one pending timer.
        timeState.value =
            scope.launch {
                delay(duration = 10.seconds)
                flagState.value = true
            }
    }
}

/*
 * Runs as a coroutine body that waits 5.5 seconds, then sets the shared visibility state to true
 * and works on the pending job held in a second shared state.
 */
package com.brisavik.newbike.presentation.home

import timber.log.Timber
import androidx.compose.runtime.MutableState
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

private class DelayedCancelCoroutine(
    private val visible: MutableState<Boolean>,
    private val pendingJob: MutableState<Job?>,
    private val logTree: Timber.Tree,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // After the delay, flag the state and cancel and clear the pending job.
            delay(5500)
            setVisibilityState(visible, true)
            readPendingState(pendingJob)?.cancel()
            writePendingState(pendingJob, null)
        } catch (cancellation: CancellationException) {
            throw cancellation
        } catch (throwable: Throwable) {
            logTree.w(throwable)
        }
    }
}

package app.reservation.dialog

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

internal class DelayedCancelCoroutine(
    private val visibleState: MutableState<Boolean>,
    private val jobState: MutableState<Job?>
) : suspend (CoroutineScope) -> Unit {
    // After the delay, flags the state and cancels and clears the stored job.
    override suspend fun invoke(scope: CoroutineScope) {
        // Waits 5.5 seconds; if this coroutine is cancelled during the wait, the steps below never
        // run.
        delay(5_500L)
        visibleState.value = true
        jobState.value?.cancel()
        // The job is cancelled before being cleared.
        jobState.value = null
    }
}

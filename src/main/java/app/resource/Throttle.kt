/*
 * Wraps an action so that bursts of calls are merged: the first call schedules a job, later calls
 * only replace the stored value, and after intervalMs the action runs once on the main dispatcher
 * with the newest value.
 */
package app.resource

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun <T> throttleLatest(
    intervalMs: Long = 500L,
    scope: CoroutineScope,
    dispatcher: CoroutineDispatcher = Dispatchers.Default,
    action: (T) -> Unit
): (T) -> Unit {
    var job: Job? = null
    var latest: T? = null
    return { t: T ->
        latest = t
        // A null or completed job means no run is pending, so only then is a new delayed run
        // launched.
        if (job?.isCompleted != false) {
            job = scope.launch(dispatcher) {
                delay(intervalMs)
                @Suppress("UNCHECKED_CAST")
                withContext(Dispatchers.Main.immediate) {
                    job = null
                    action(latest as T)
                }
            }
        }
    }
}

/*
 * Compose effect result that cancels the wrapped Job when the effect is disposed.
 */
package app.reservation.dialog

import androidx.compose.runtime.DisposableEffectResult
import kotlinx.coroutines.Job

class JobCancelHandle(
    private val job: Job
) : DisposableEffectResult {
    override fun dispose() {
        job.cancel()
    }
}

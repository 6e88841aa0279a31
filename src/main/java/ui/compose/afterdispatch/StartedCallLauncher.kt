/*
 * Collects approach events from the event bus with ApproachMessageCollector while the lifecycle is
 * at least STARTED. repeatOnLifecycle cancels collection below STARTED and resubscribes on the
 * next start.
 */
package ui.compose.afterdispatch

import afterdispatch.AfterDispatchingViewModel2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.taxi.tiara.EventBus
import push.ApproachEvent
import kotlinx.coroutines.rx2.asFlow

internal class StartedCallLauncher(
    private val lifecycle: Lifecycle,
    private val afterDispatchingViewModel: AfterDispatchingViewModel2,
) {
    suspend fun run() {
        lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
            EventBus.listen(ApproachEvent::class.java).asFlow().collect(
                ApproachMessageCollector(afterDispatchingViewModel),
            )
        }
    }
}

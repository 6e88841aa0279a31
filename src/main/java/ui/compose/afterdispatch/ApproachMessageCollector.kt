/*
 * Forwards each emitted value's message to the view model on the main thread, treating every value
 * as an ApproachEvent.
 */
package ui.compose.afterdispatch

import afterdispatch.AfterDispatchingViewModel2
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import push.ApproachEvent

class ApproachMessageCollector<T>(private val viewModel: AfterDispatchingViewModel2): FlowCollector<T> {
    override suspend fun emit(value: T) {
        withContext(Dispatchers.Main) {
            // A value of any other type fails this cast with ClassCastException.
            val event = value as ApproachEvent
            viewModel.setApproachMessage(event.message)
        }
    }
}

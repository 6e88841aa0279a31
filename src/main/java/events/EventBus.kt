/*
 * Posting launches a coroutine in CompositeFacade's scope that emits onto one shared flow, and
 * listen hands collectors a read-only view of it.
 */
package events

import app.composite.CompositeFacade
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object EventBus {
    /**
     * With no replay or buffer, events posted while nobody is collecting are lost, and emit
     * suspends until every subscriber has received the value.
     */
    private val flow = MutableSharedFlow<Any>()

    fun listen(): SharedFlow<Any> = flow.asSharedFlow()

    fun post(any: Any) {
        try {
            CompositeFacade.coroutineScope.launch {
                flow.emit(any)
            }
        } catch (e: Throwable) {
            // Failures while posting are deliberately ignored.
        }
    }
}

/*
 * Wraps the push repository's stream so that collectors receive only suspension messages. PushFlow
 * passes each collector through PushEventFilter, which drops every other event code. The
 * underlying flow is collected only when the wrapper is collected.
 */
package app.usecase7

import app.booking.repository.PushRepository2
import app.booking8.PushMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushListenUseCase(private val pushRepository: PushRepository2) {
    operator fun invoke(): Flow<PushMessage> {
        return PushFlow(pushRepository.listen())
    }

    class PushFlow(private val flow: Flow<PushMessage>) : Flow<PushMessage> {
        /**
         * Each collect call starts a new collection of the wrapped flow with a fresh filter.
         */
        override suspend fun collect(collector: FlowCollector<PushMessage>) {
            flow.collect(PushEventFilter(collector))
        }

        // Forwards only suspension events
        class PushEventFilter(private val collector: FlowCollector<PushMessage>) : FlowCollector<PushMessage> {
            override suspend fun emit(value: PushMessage) {
                if (value.eventCode == PushMessage.EventCode.SUSPENSION) {
                    collector.emit(value)
                }
            }
        }
    }
}

/*
 * Builds a per-call stream of push messages by wrapping the repository flow in three hand-written
 * Flow decorators applied in order: a type filter, a callId filter and a pass-through stage. Each
 * decorator wraps the downstream collector in its own collector, so filtering happens inside emit
 * on the collecting coroutine. Nothing runs until the returned flow is collected.
 */
package app.call.usecase

import app.call.repository.PushRepository2
import com.kakao.consignment.domain.model.push.PushModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PushMessageFlow(
    private val pushMessageRepository: PushRepository2
) {
    /**
     * Type is checked before callId, so a MessagePush for call A reaches invoke(A), while any
     * other push type for call A is dropped.
     */
    operator fun invoke(callId: String): Flow<PushModel> =
        pushMessageRepository
            .get()
            .filterType()
            .filterCallId(callId)
            .pushModel()

    internal class TypeFilteredFlow(private val upstream: Flow<PushModel>) : Flow<PushModel> {

        override suspend fun collect(collector: FlowCollector<PushModel>) {
            upstream.collect(TypeFilteredCollector(collector))
        }

        private class TypeFilteredCollector(private val collector: FlowCollector<PushModel>) : FlowCollector<PushModel> {

            override suspend fun emit(value: PushModel) {
                // Only these three PushModel subtypes pass. Every other subtype is dropped without
                // error.
                if (value is PushModel.AddExpensePush ||
                    value is PushModel.DeleteExpensePush ||
                    value is PushModel.MessagePush
                ) {
                    collector.emit(value)
                }
            }

        }
    }

    internal class CallIdFilteredFlow(private val upstream: Flow<PushModel>,
                                      private val callId: String) : Flow<PushModel> {

        override suspend fun collect(collector: FlowCollector<PushModel>) {
            upstream.collect(CallIdFilteredCollector(collector, callId))
        }

        private class CallIdFilteredCollector(private val collector: FlowCollector<PushModel>,
                                              private val callId: String) : FlowCollector<PushModel> {

            override suspend fun emit(value: PushModel) {
                // Uses plain equality, so a push carrying any other callId, including one that
                // differs only in case, is dropped.
                if (value.callId == callId) {
                    collector.emit(value)
                }
            }

        }
    }

    internal class PushModelFlow(private val upstream: Flow<PushModel>) : Flow<PushModel> {

        override suspend fun collect(collector: FlowCollector<PushModel>) {
            upstream.collect(PushModelCollector(collector))
        }

        private class PushModelCollector(private val collector: FlowCollector<PushModel>) : FlowCollector<PushModel> {

            /**
             * Forwards every value unchanged, so this last stage adds no filtering.
             */
            override suspend fun emit(value: PushModel) {
                collector.emit(value)
            }

        }
    }

}

/**
 * Used only as the receiver type of the three chaining extensions below.
 */
private typealias PushModelFlowScope = Flow<PushModel>

private fun PushModelFlowScope.filterType(): PushModelFlowScope = PushMessageFlow.TypeFilteredFlow(this)

private fun PushModelFlowScope.filterCallId(callId: String): PushModelFlowScope = PushMessageFlow.CallIdFilteredFlow(this, callId)

private fun PushModelFlowScope.pushModel(): PushModelFlowScope = PushMessageFlow.PushModelFlow(this)

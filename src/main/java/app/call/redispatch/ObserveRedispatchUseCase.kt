/*
 * Turns the push-message stream into a signal that a watched call was redispatched. Two filtered
 * views of the same message source are merged concurrently and reduced to the id of the call each
 * message names. Consecutive messages naming the same id emit once, and each emission is mapped to
 * Unit.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.RemoteMessage
import com.kakao.wheel.domain.model.api.WheelCall
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.flattenMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import app.repository.CallRepository
import app.repository.ConnectionPushRepository

class ObserveRedispatchUseCase(
    private val remoteMessageRepository: ConnectionPushRepository,
    private val callRepository: CallRepository,
) {
    /**
     * Emits when the given call is redispatched, either by a redispatching message for it
     * or by another call with the same root call entering the dispatching state.
     */
    @OptIn(FlowPreview::class)
    operator fun invoke(callId: String): Flow<Unit> =
        flowOf(
            remoteMessageRepository.get()
                .filterIsInstance<RemoteMessage.Redispatching>()
                .filter { callId == it.originCallId },
            remoteMessageRepository.get()
                .filterIsInstance<RemoteMessage.CallStateChange>()
                .filter {
                    // Both calls are looked up again for each message, so the check uses the
                    // repository's state when that message arrives.
                    val currentCall = callRepository.getCall(callId)
                    val changedCall = callRepository.getCall(it.callId)

                    // A message is dropped if either call is unknown, and the id check keeps the
                    // watched call's own state change from counting.
                    currentCall != null && changedCall != null
                            && currentCall.id != changedCall.id
                            && currentCall.rootCallId == changedCall.rootCallId
                            && changedCall.status == WheelCall.Status.DISPATCHING
                },
        )
            .flattenMerge()
            .map { it.callId }
            .distinctUntilChanged()
            .map { }
}

/*
 * Waits for a given call to finish automatic redispatch and returns its refreshed call info, or
 * null. Push messages are narrowed to state changes for that call ID, and each one triggers a
 * repository fetch of the call. Consecutive fetched snapshots are compared in pairs, and the first
 * qualifying transition clears the pending redispatch ID and refetches the call.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.CallInfo
import com.kakao.wheel.domain.model.api.RemoteMessage
import com.kakao.wheel.domain.model.api.WheelCall
import com.kakao.wheel.domain.model.api.isAutoRetry
import app.extension.toCallInfo
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.singleOrNull
import kotlinx.coroutines.flow.take
import app.repository.CallRepository
import app.repository.ConnectionPushRepository
import app.timer.zipWithNext

/**
 * 자동 재배정 완료를 감지하고 최신 콜 정보를 반환합니다.
 *
 * - redispatch (자동 재배정) 상태 변화 감지
 * - 재배정이 완료되면 pending 재배정 콜 ID 제거
 * - 오류가 나면 null 반환
 */
class CallRedispatchUseCase internal constructor(
    private val remoteMessageRepository: ConnectionPushRepository,
    private val callRepository: CallRepository
) {
    /**
     * Suspends until a qualifying transition arrives. Returns null if the stream ends first or any
     * step throws, because catch swallows the error and singleOrNull then sees no element.
     */
    suspend operator fun invoke(callId: String): CallInfo? {
        // The onStart seed fetches the current state before any push, so that state can serve as
        // the first previous snapshot.
        return remoteMessageRepository.get()
            .filterIsInstance<RemoteMessage.CallStateChange>()
            .onStart { emit(RemoteMessage.CallStateChange(callId)) }
            .filter { it.callId == callId }
            .mapNotNull { callRepository.getCall(callId) }
            .zipWithNext()
            .filter {
                // filter auto redispatched
                val (previousCall, nextCall) = it
                // For example, DISPATCHING followed by DISPATCHED passes, while DISPATCHING
                // followed by DISPATCHING keeps waiting.
                previousCall.isAutoRetry() &&
                    previousCall.status == WheelCall.Status.DISPATCHING &&
                    nextCall.status in redispatchableStatuses
            }
            .map { Unit }
            .take(1)
            .onEach { callRepository.removePendingRedispatchedCallId(callId) }
            .mapNotNull { callRepository.getCall(callId)?.toCallInfo() }
            .catch { }
            .singleOrNull()
    }

    companion object {
        /**
         * Any other next status leaves the flow waiting.
         */
        private val redispatchableStatuses: Array<WheelCall.Status> = arrayOf(
            WheelCall.Status.DISPATCHED,
            WheelCall.Status.USER_WAITING,
            WheelCall.Status.DRIVER_ARRIVED
        )
    }
}

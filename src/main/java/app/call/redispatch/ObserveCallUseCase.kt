/*
 * Turns the push-message stream into a stream of call records that belong to the same root call as
 * the observed call. Call-related push kinds are reduced to their call IDs. For each ID, the
 * observed call and the pushed call are fetched concurrently. The pushed call is emitted only when
 * both exist and share a root call ID. Failed or mismatched lookups are dropped, and consecutive
 * equal records are collapsed into one.
 */
package app.call.redispatch

import app.repository.CallRepository
import app.repository.ConnectionPushRepository
import com.kakao.wheel.domain.model.api.RemoteMessage
import com.kakao.wheel.domain.model.api.WheelCall
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.supervisorScope

class ObserveCallUseCase(
    private val remoteMessageRepository: ConnectionPushRepository,
    private val callRepository: CallRepository,
) {
    /**
     * 실시간으로 콜 업데이트 구독
     * 
     * @param callId 구독할 콜 ID
     * @return 콜 업데이트 Flow
     */
    operator fun invoke(callId: String): Flow<WheelCall> {
        // 원격 메시지에서 callId 추출하는 변환 함수
        fun Flow<RemoteMessage>.toCallIdFlow(): Flow<String>{
            // RemoteMessage 타입 중 콜 관련 메시지만 필터링하여 callId만 추출
             return this
                .filter { message ->
                    when (message) {
                        is RemoteMessage.Dispatched -> true
                        is RemoteMessage.Redispatching -> true
                        is RemoteMessage.AutoChangeCall -> true
                        is RemoteMessage.DispatchFailed -> true
                        is RemoteMessage.DispatchStop -> true
                        is RemoteMessage.DispatchReported -> true
                        is RemoteMessage.DriverArrived -> true
                        is RemoteMessage.StopOverAdded -> true
                        is RemoteMessage.Departure -> true
                        is RemoteMessage.Complete -> true
                        is RemoteMessage.ReserveNotification -> true
                        is RemoteMessage.CallStateChange -> true
                        else -> false
                    }
                }
                .mapNotNull { message ->
                    message.callId
                }
        }
        // Only the push kinds accepted by the filter above, and only those carrying a non-null
        // call ID, reach this flow; all other messages are discarded.
        val callIdFlow = remoteMessageRepository
            .get()
            .toCallIdFlow()

        // The callId parameter is the observed call, while each upstream element is the call ID
        // carried by one push.
        fun Flow<String>.toWheelCall(callId: String): Flow<WheelCall> {
            return this
                .map { newCallId ->
                    // 기존 callId와 새 callId가 같은 루트여야 함
                    // supervisorScope: a failed lookup does not fail the scope, so the catch decides.
                    supervisorScope {
                        try {
                            // Both calls are fetched again for every push; awaitAll waits for both
                            // and rethrows the first failure, which the catch below turns into a
                            // skipped element.
                            val (existingCall, newCall) = awaitAll(
                                async { callRepository.getCall(callId) },
                                async { callRepository.getCall(newCallId) }
                            )

                            // Example: when observing A with root R, a push for B with root R
                            // emits B, a push for C with root S emits nothing, and a push for A
                            // itself emits A.
                            if (existingCall != null &&
                                newCall != null &&
                                existingCall.rootCallId == newCall.rootCallId) {
                                newCall
                            } else {
                                null
                            }
                        } catch (e: Exception) {
                            // A thrown lookup is treated like a mismatch, so one failing push does
                            // not end the flow.
                            null
                        }
                    }
                }
                .filterNotNull()
        }

        // 중복 콜 업데이트 방지: 새로운 데이터만 처리
        return callIdFlow
            .toWheelCall(callId = callId)
            .distinctUntilChanged()
    }
}

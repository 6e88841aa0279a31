/*
 * Turns pushed remote messages into a stream of premium-driver waiting times for one call. Only
 * PremiumDriverWait messages for the given callId pass through, and each one starts a fetch from
 * the call repository whose mapped result is emitted. transformLatest cancels a fetch still
 * running when a newer message arrives.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.PremiumDriverWaitingTime
import com.kakao.wheel.domain.model.api.RemoteMessage
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.transformLatest
import mapper.toPremiumDriverWaitingTime
import app.repository.CallRepository
import app.repository.ConnectionPushRepository

class GetPremiumWaitingTimeUseCase(
    private val callRepository: CallRepository,
    private val remoteMessageRepository: ConnectionPushRepository,
) {
    operator fun invoke(callId: String): Flow<PremiumDriverWaitingTime> {
        return remoteMessageRepository.get()
            .filterMessage<RemoteMessage.PremiumDriverWait>()
            .filterCallId(callId)
            .transformLatest {
                try {
                    emit(callRepository.getPremiumDriverWaitingTime(callId).toPremiumDriverWaitingTime())
                } catch (e: CancellationException) {
                    // Rethrowing lets transformLatest cancel a stale fetch and lets the collector
                    // stop the flow; catching it with Throwable below would block both.
                    throw e
                } catch (e: Throwable) {
                    // Failures other than cancellation are ignored; the next message triggers a new request
                }
            }
    }

    /**
     * The cast holds because filter passes only elements that are T, checked at runtime through
     * the reified type.
     */
    private inline fun <reified T : RemoteMessage> Flow<Any>.filterMessage(): Flow<T> {
        return filter {
            it is T
        } as Flow<T>
    }

    private fun Flow<RemoteMessage.PremiumDriverWait>.filterCallId(callId: String): Flow<RemoteMessage.PremiumDriverWait> {
        return filter {
            it.callId == callId
        }
    }
}

/*
 * Turns pushed remote messages into a stream of one call's message list. Pushes are narrowed to
 * RemoteMessage.Message, then to the given call ID, then debounced and reduced to a bare trigger.
 * Each trigger reloads the whole list from the message repository, so push content only serves as
 * a refetch signal.
 */
package app.call.redispatch

import com.kakao.wheel.domain.model.api.Message
import com.kakao.wheel.domain.model.api.RemoteMessage
import com.kakao.wheel.domain.model.api.Result
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import app.repository.ConnectionPushRepository
import app.repository.MessageRepository

/**
 * 콜 메시지 사용 사례
 *
 * @property chatMessageRepository 호출 메시지 저장소
 * @property remoteMessageRepository 원격 메시지 저장소
 */
class ObserveCallMessages(
    private val chatMessageRepository: MessageRepository,
    private val remoteMessageRepository: ConnectionPushRepository,
) {
    /**
     * The first load runs as soon as collection starts. Matching pushes that come less than 100 ms
     * apart give one reload, and a newer trigger cancels a reload still in progress.
     */
    operator fun invoke(callId: String): Flow<List<Message>> {
        return remoteMessageRepository.get()
            .filterMessageType()
            .filterCallId(callId)
            .debounce(100)
            .mapLatest {
                // The push payload is dropped here; only the fact that a push arrived is passed
                // on.
                Unit
            }.onStart {
                // Emitted before any push arrives, so the list loads right away.
                emit(Unit)
            }.transformLatest {
                val result = chatMessageRepository.get(callId)
                // A result that is not a success emits nothing, so that reload is skipped without
                // ending the flow.
                if (result is Result.Success) {
                    emit(result.value)
                }
            }
    }

    private fun Flow<RemoteMessage>.filterMessageType() : Flow<RemoteMessage.Message> {
        return MessageTypeFilter(this)
    }

    private class MessageTypeFilter(
        private val flow: Flow<RemoteMessage>
    ) : Flow<RemoteMessage.Message> {
        override suspend fun collect(collector: FlowCollector<RemoteMessage.Message>) {
            flow.collect(object : FlowCollector<RemoteMessage> {
                override suspend fun emit(value: RemoteMessage) {
                    // Other RemoteMessage subtypes are dropped, and the check narrows the type for
                    // the downstream collector.
                    if (value is RemoteMessage.Message) {
                        collector.emit(value)
                    }
                }
            })
        }
    }

    private fun Flow<RemoteMessage.Message>.filterCallId(
        callId: String
    ) : Flow<RemoteMessage.Message> {
        return CallIdFilter(this, callId)
    }

    private class CallIdFilter(
        private val flow: Flow<RemoteMessage.Message>,
        private val callId: String
    ) : Flow<RemoteMessage.Message> {
        override suspend fun collect(collector: FlowCollector<RemoteMessage.Message>) {
            flow.collect(object : FlowCollector<RemoteMessage.Message> {
                override suspend fun emit(value: RemoteMessage.Message) {
                    // Plain string equality, so messages for other calls never reach the debounce.
                    if (value.callId == callId) {
                        collector.emit(value)
                    }
                }
            })
        }
    }
}

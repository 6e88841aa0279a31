/*
 * Signals, with no payload, each plain push message that belongs to one given call.
 */
package app.call.redispatch

import app.repository.ConnectionPushRepository
import com.kakao.wheel.domain.model.api.RemoteMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class CallMessageUnitFlow(private val remoteMessageRepository: ConnectionPushRepository) {
    /**
     * Other message subtypes and other calls' messages are dropped, and the empty map turns each
     * match into Unit.
     */
    operator fun invoke(callId: String): Flow<Unit> =
        remoteMessageRepository.get()
            .filterIsInstance<RemoteMessage.Message>()
            .filter { it.callId == callId }
            .map { }
}

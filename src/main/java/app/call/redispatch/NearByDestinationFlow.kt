/*
 * Narrows the push stream to near-destination messages for one call, passing each match through
 * whole.
 */
package app.call.redispatch

import app.repository.ConnectionPushRepository
import com.kakao.wheel.domain.model.api.RemoteMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance

class NearByDestinationFlow(private val remoteMessageRepository: ConnectionPushRepository) {
    /**
     * Messages of other subtypes or for other calls are dropped, and matches keep their full
     * content for collectors.
     */
    operator fun invoke(callId: String): Flow<RemoteMessage.NearByDestination> =
        remoteMessageRepository.get()
            .filterIsInstance<RemoteMessage.NearByDestination>()
            .filter { it.callId == callId }
}

/*
 * Turns the shared push stream into a stream of call IDs, keeping only dispatching-up-call pushes
 * and emitting each one's callId.
 */
package app.call.usecase

import app.call.repository.PushRepository2
import com.kakao.consignment.domain.model.push.PushModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

class CallIdFlowProvider(
    private val pushMessageRepository: PushRepository2
) {
    operator fun invoke(): Flow<String> = pushMessageRepository.get()
        .filterIsInstance<PushModel.DispatchingUpCall>()
        .map { it.callId }
}

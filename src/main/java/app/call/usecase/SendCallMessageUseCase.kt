/*
 * Sends a chat message for a call through the chat repository and returns the repository's Flow of
 * message lists unchanged.
 */
package app.call.usecase

import app.call.repository.ChatRepository
import com.kakao.consignment.domain.model.api.Message
import kotlinx.coroutines.flow.Flow

class SendCallMessageUseCase(
    private val repository: ChatRepository,
) {
    operator fun invoke(
        callId: String,
        message: String,
    ): Flow<List<Message>> {
        return repository.send(callId, message)
    }
}

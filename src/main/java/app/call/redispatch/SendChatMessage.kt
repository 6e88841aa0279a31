/*
 * Sends a call's chat message via the message repository.
 */
package app.call.redispatch

import app.repository.MessageRepository
import com.kakao.wheel.domain.model.api.Message
import kotlinx.coroutines.flow.Flow

class SendChatMessage(
  private val repository: MessageRepository
) {
  /**
   * Returns the repository's Flow of message lists directly, without suspending.
   */
  operator fun invoke(callId: String, message: String): Flow<List<Message>> {
    return repository.send(
      callId = callId,
      message = message
    )
  }
}

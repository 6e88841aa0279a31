/*
 * Loads a call by id and hands it to the chat message repository; if no call is found, nothing
 * happens.
 */
package app.call.redispatch

import app.repository.CallRepository
import app.repository.MessageRepository

class SyncCallToChat(
  private val callRepository: CallRepository,
  private val chatMessageRepository: MessageRepository
) {
  suspend operator fun invoke(callId: String) {
    callRepository.getCall(
      callId = callId
    )?.also { call ->
      chatMessageRepository.setCall(
        call = call
      )
    }
  }
}

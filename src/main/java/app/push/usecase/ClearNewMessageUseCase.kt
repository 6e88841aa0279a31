/*
 * Invoking this use case forwards directly to NewMessageStore.clearNewMessage with no extra logic.
 */
package app.push.usecase

import app.popup.repository.NewMessageStore

class ClearNewMessageUseCase(
        private val newMessageRepository: NewMessageStore,

        ) {
    operator fun invoke() = newMessageRepository.clearNewMessage()
}

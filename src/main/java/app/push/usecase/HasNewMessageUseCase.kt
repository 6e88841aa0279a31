/*
 * Invoking forwards straight to NewMessageStore.hasNewMessage and returns its result unchanged.
 */
package app.push.usecase

import app.popup.repository.NewMessageStore

class HasNewMessageUseCase(
        private val newMessageRepository: NewMessageStore,

        ) {
    operator fun invoke() = newMessageRepository.hasNewMessage()
}

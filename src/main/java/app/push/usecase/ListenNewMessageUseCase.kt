/*
 * Invoking returns NewMessageStore.listenNewMessage's result directly, adding no mapping or
 * filtering.
 */
package app.push.usecase

import app.popup.repository.NewMessageStore

class ListenNewMessageUseCase(
        private val newMessageRepository: NewMessageStore,

        ) {
    operator fun invoke() = newMessageRepository.listenNewMessage()
}

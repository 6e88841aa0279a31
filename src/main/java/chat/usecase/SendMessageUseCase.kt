/*
 * Sends a free-text chat message for a booking, in the language the caller supplies.
 */
package chat.usecase

import app.core2.ChatRepository

class SendMessageUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(bookingSrl: Long, language: String, message: String) {
        chatRepository.sendMessage(bookingSrl, language, message)
    }
}

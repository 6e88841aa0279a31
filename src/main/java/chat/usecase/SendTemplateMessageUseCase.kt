/*
 * Sends a predefined chat template, chosen by its ID, to a booking's chat.
 */
package chat.usecase

import app.core2.ChatRepository

class SendTemplateMessageUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(bookingSrl: Long, templateId: String) {
        chatRepository.sendTemplateMessage(bookingSrl, templateId)
    }
}

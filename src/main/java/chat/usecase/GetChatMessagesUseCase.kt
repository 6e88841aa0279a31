/*
 * Loads a booking's chat messages from the repository, passing the device's current language code.
 */
package chat.usecase

import app.core2.ChatRepository
import app.model.Message2
import java.util.Locale

class GetChatMessagesUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(bookingSrl: Long): List<Message2> {
        // Read on every call, so a locale change applies to the next fetch.
        val currentLanguage = Locale.getDefault().language
        return chatRepository.receiveMessages(bookingSrl, currentLanguage)
    }
}

/*
 * Returns the repository's simple messages as CommonAttrs, unchanged.
 */
package chat.usecase

import app.core2.ChatRepository
import app.model.CommonAttrs

class GetSimpleMessagesUseCase(
    private val chatRepository: ChatRepository,
) {
    suspend operator fun invoke(): CommonAttrs =
        chatRepository.getSimpleMessages()
}

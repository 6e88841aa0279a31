/*
 * Loads a call's chat log from CallRepository and turns it into display messages, and sends new
 * text through the same repository. get drops entries that fail conversion to ChatMessage, orders
 * the rest oldest first, then maps each one to a driver or user message.
 */
package app.cache

import app.api2.CallRepository
import com.kakao.wheel.data.dto.api.ChatMessageDto
import com.kakao.wheel.data.dto.connection.MessageDto
import com.kakao.wheel.data.remote.api.util.MessageHelper
import com.kakao.wheel.domain.model.api.ChatMessage
import mapper.toChatMessage

class ChatHistory {
    suspend fun get(callId: String): List<MessageDto> = CallRepository.getInstance()
        .getChatMessages(callId)
        .mapNotNull { it.toChatMessage() }
        .sortedWith(ChatMessageComparator())
        .map {
            when (it.senderType) {
                ChatMessage.SenderType.Driver -> MessageDto.Driver(
                    id = it.id,
                    content = it.content
                )

                // Fetched user messages are always marked not pending, because they came back from
                // the server.
                ChatMessage.SenderType.User -> MessageDto.User(
                    id = it.id,
                    content = it.content,
                    pending = false
                )
            }
        }

    suspend fun send(callId: String, message: String): ChatMessageDto {
        // The text goes through MessageHelper.encode first, and the response DTO is returned
        // unchanged.
        return CallRepository.getInstance().chatMessages(callId, MessageHelper.encode(message))
    }

    private class ChatMessageComparator : Comparator<ChatMessage> {
        override fun compare(o1: ChatMessage, o2: ChatMessage): Int {
            // Ascending by createdAt; compareValues puts a null timestamp ahead of any non-null
            // one.
            return compareValues(o1.createdAt, o2.createdAt)
        }
    }
}

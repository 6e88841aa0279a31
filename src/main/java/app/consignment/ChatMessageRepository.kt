/*
 * Fetches and posts chat messages for a call through ConsignApi, URL-encoding outgoing message
 * text before it is sent.
 */
package app.consignment

import com.kakao.consignment.data.dto.api.ChatMessageDto
import consignment.api.ConsignApi
import consignment.api.UrlEncoder

class ChatMessageRepository(private val apiService: ConsignApi) {
    suspend fun get(callId: String): List<ChatMessageDto> {
        return apiService.getChatMessages(id = callId)
    }

    suspend fun send(callId: String, message: String): ChatMessageDto {
        return apiService.chatMessages(id = callId, content = UrlEncoder.encode(message))
    }

}

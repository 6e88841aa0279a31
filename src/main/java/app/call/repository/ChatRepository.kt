package app.call.repository

import app.consignment.ChatMessageCache
import app.consignment.ChatMessageRepository
import com.kakao.consignment.data.dto.api.ChatMessageDto
import com.kakao.consignment.data.dto.api.MessageDto
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.Message
import com.kakao.consignment.domain.model.wrapper.ApiResult
import com.kakao.consignment.domain.model.wrapper.executeApiResult
import com.kakao.consignment.domain.model.wrapper.getOrThrow
import com.kakao.t.library.core.util.exception.GatewayException
import java.io.IOException
import kotlinx.coroutines.flow.flow

/**
 * Merges remote chat messages with locally kept default and pending ones into one ordered list for
 * display.
 */
class ChatRepository(
    private val api: ChatMessageRepository,
    private val local: ChatMessageCache,
) {

    // Maps the sender type (case-insensitive) to a message; unknown senders are dropped
    private fun toMessageDto(chatMessage: ChatMessageDto): MessageDto? =
        when (ChatMessageDto.SenderType.values().find { it.name.equals(chatMessage.sender_type, true) }) {
            null -> null
            ChatMessageDto.SenderType.User -> MessageDto.User(
                id = chatMessage.id,
                content = chatMessage.content,
                pending = false,
            )
            ChatMessageDto.SenderType.Driver -> MessageDto.Driver(
                id = chatMessage.id,
                content = chatMessage.content,
            )
        }

    /**
     * Order is fixed: default messages, then API messages, then pending ones, so unsent user
     * messages always appear last.
     */
    private fun buildMessageList(list: List<MessageDto>, callId: String) =
        (
        // Default messages stored locally for the call
        local.getDefault(callId) +
                // Messages received from the API
                list +
                //사용자가 보낸 메세지 // Messages sent by the user
                local.getPending(callId))
            .map {
                // Driver messages take their avatar from the locally stored call, and ReserveGuide
                // is shown as an ordinary Guide.
                when (it) {
                    is MessageDto.System -> Message.System(id = it.id, content = it.content)
                    is MessageDto.Driver -> Message.Driver(
                        id = it.id,
                        content = it.content,
                        avatar = local.getDriverAvatar(callId),
                    )
                    is MessageDto.User -> Message.Me(
                        id = it.id,
                        content = it.content,
                        pending = it.pending,
                    )
                    is MessageDto.Guide -> Message.Guide(it.id, it.content)
                    is MessageDto.ReserveGuide -> Message.Guide(it.id, it.content)
                }
            }

    /**
     * Fetches the chat messages of the call, sorted by creation time, and caches them
     * (local.setCache) before merging them with the locally kept default and pending messages.
     * The driver's avatar is not part of the messages, so the call stored through
     * ChatRepository.setCall is used for it.
     */
    suspend fun get(callId: String): ApiResult<List<Message>> = executeApiResult(block = {
        // Sorting happens before caching, so the cache holds only API messages in creation order,
        // never default or pending ones.
        api.get(callId)
            .sortedBy { it.created_at }
            .mapNotNull { toMessageDto(it) }
            .also { list ->
                local.setCache(callId, list)
            }
            .let { list -> buildMessageList(list, callId) }
    })

    /**
     * Emits the cached messages with the new pending message, sends it, then emits the refreshed list.
     * Gateway and network errors while sending end the flow with that exception.
     */
    fun send(callId: String, message: String) = flow {
        // When addPending yields no id, the flow ends without emitting or sending anything.
        val id = local.addPending(callId, message) ?: return@flow
        // Built from the last cached API messages, so the pending message shows before the network
        // call starts.
        emit(buildMessageList(local.getCache(callId), callId))
        try {
            try {
                api.send(callId, message)
            } catch (e: GatewayException) {
                throw e
            } catch (e: IOException) {
                throw e
            }
        } finally {
            // Runs after success, a failed send or any other exception, so the refreshed list
            // never carries this message as pending.
            local.removePending(callId, id)
        }

        // A failed refresh ends the flow with an exception, after the pending message has already
        // been removed.
        emit(get(callId).getOrThrow())
    }

    fun setCall(call: ConsignCall) {
        local.setCall(call)
    }
}

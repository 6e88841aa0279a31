/*
 * Builds a live list of chat messages for one call, refetched from the chat repository whenever a
 * push for that call arrives.
 */
package app.call.usecase

import app.call.repository.ChatRepository
import app.call.repository.PushRepository2
import com.kakao.consignment.domain.model.api.ConsignCall
import com.kakao.consignment.domain.model.api.Message
import com.kakao.consignment.domain.model.push.PushModel
import com.kakao.consignment.domain.model.wrapper.getOrThrow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest

class ChatMessageStream(
    private val chatMessageRepository: ChatRepository,
    private val pushMessageRepository: PushRepository2
) {

    fun setCall(call: ConsignCall) {
        chatMessageRepository.setCall(call)
    }

    // Reloads the call's messages once on start and again after each message push for that call.
    suspend fun get(callId: String): Flow<List<Message>> {
        return pushMessageRepository.get()
            .filterIsInstance<PushModel.MessagePush>()
            .filter { it.callId == callId }
            .debounce(100)
            .mapLatest { }
            .onStart { emit(Unit) }
            .transformLatest {
                // A newer signal cancels an unfinished fetch, and getOrThrow ends the flow with an
                // exception when a fetch fails.
                emit(chatMessageRepository.get(callId).getOrThrow())
            }
    }
}

package app.call.redispatch

import app.repository.MessageRepository
import com.kakao.wheel.domain.model.api.Message
import com.kakao.wheel.domain.model.api.Result

class GetChatMessagesUseCase(
    private val chatMessageRepository: MessageRepository,
) {
    /**
     * 채팅 메시지 목록 조회
     * 
     * @param callId 콜 ID
     * @return 채팅 메시지 목록
     */
    suspend operator fun invoke(callId: String): Result<List<Message>> {
        // The repository's Result is returned as is, without mapping or retry.
        return chatMessageRepository.get(callId = callId)
    }
}

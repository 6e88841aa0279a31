package app.call.redispatch

import app.repository.MessageRepository

class GetChatPresetsUseCase(
    private val chatMessageRepository: MessageRepository,
) {
    /**
     * 채팅 프리셋 목록 조회
     * 
     * @return 프리셋 메시지 목록
     */
    operator fun invoke(): List<String> {
        // Not suspending, so presets are read synchronously from the repository.
        return chatMessageRepository.getPreset()
    }
}

package app.channel

import java.io.Serializable

/**
 * Serializable, so every field must stay Serializable too; Strings and enums are.
 */
data class ChatInform(
    val appThatUseChat: ChatAppType,  // 채팅 SDK 를 이용한 현재 앱의 종류
    val productCode: String,
    val callId: String
) : Serializable {
    enum class ChatAppType {
        KAKAOT, PICKER
    }
}

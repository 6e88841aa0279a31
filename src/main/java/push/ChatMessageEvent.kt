package push

import com.kakao.taxi.model.ChatMessage

/**
 * Posted for the active call, stamped with the local receive time.
 */
class ChatMessageEvent(val chatMessage: ChatMessage)

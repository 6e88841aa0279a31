package com.kakao.taxi.ui

import com.kakao.taxi.event.ChatMessageHolder
import com.kakao.taxi.model.ChatMessage

internal object ChatMessageMapper : j.a.v0.o<ChatMessageHolder, ChatMessage> {
    /**
     * Unwraps the holder so later stages get the message itself.
     */
    override fun apply(it: ChatMessageHolder): ChatMessage {
        return it.chatMessage
    }
}

/*
 * RxJava mapping function that unwraps a chat push event into the chat message it carries.
 */
package com.kakao.taxi.ui

import push.ChatMessageEvent
import com.kakao.taxi.model.ChatMessage

internal object ChatMessageMapper : io.reactivex.functions.Function<ChatMessageEvent, ChatMessage> {
    override fun apply(it: ChatMessageEvent): ChatMessage {
        return it.chatMessage
    }
}

/*
 * Collects chat-message events, switches to the main thread, logs each message's writer at warning
 * level through Timber, then hands the message to the activity for display.
 */
package com.kakao.taxi.ui

import push.ChatMessageEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import timber.log.Timber

class ChatMessageCollector(private val activity: WaitingActivity) : FlowCollector<ChatMessageEvent> {

    override suspend fun emit(value: ChatMessageEvent) {
        withContext(Dispatchers.Main) {
            val chatMessage = value.chatMessage
            Timber.w("chatMessage writer:" + chatMessage.writer)
            activity.showChatMessage(chatMessage)
        }
    }
}

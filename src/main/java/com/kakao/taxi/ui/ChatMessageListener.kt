package com.kakao.taxi.ui

import bus.EventBus
import push.ChatMessageEvent
import tg0.asFlow

/** Forwards chat message events from the event bus to the activity. */
class ChatMessageListener(private val activity: WaitingActivity) {

    /**
     * Suspends for as long as the stream is collected, so launch it in its own coroutine.
     */
    suspend fun handle() {
        val eventStream = EventBus.listen(ChatMessageEvent::class.java).asFlow()

        eventStream.collect(ChatMessageCollector(activity))
    }
}

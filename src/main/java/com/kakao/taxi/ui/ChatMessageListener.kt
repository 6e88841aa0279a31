package com.kakao.taxi.ui

import app.taxi.tiara.EventBus
import push.ChatMessageEvent
import kotlinx.coroutines.rx2.asFlow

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

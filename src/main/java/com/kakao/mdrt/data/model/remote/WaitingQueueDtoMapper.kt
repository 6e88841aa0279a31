@file:JvmName("WaitingQueueDtoKt")

package com.kakao.mdrt.data.model.remote

import app.booking8.WaitingQueue

fun WaitingQueueDto.toWaitingQueue(): WaitingQueue {
    // Unknown event codes fall back to the sleep event
    val eventCode = WaitingQueue.WaitingQueueEventCode.values().find { eventCode ->
        eventCode.value == event_code
    } ?: WaitingQueue.WaitingQueueEventCode.WAITING_QUEUE_SLEEP_EVENT
    // Arguments are positional, so their order must follow WaitingQueue's constructor parameters.
    return WaitingQueue(eventCode, join_possible, waiting_rank, body, title)
}

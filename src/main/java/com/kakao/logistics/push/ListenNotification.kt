/*
 * Wraps the repository's push stream as a callable use case; each call builds a new filtered flow
 * over the same stream.
 */
package com.kakao.logistics.push

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter

/**
 * event와 order_id가 모두 있는 푸시만 흘려보낸다.
 */
class ListenNotification(
    private val pushRepository: PushRepository
) {
    operator fun invoke(): Flow<Push> {
        val listenPushEvent = pushRepository.listen()
        return listenPushEvent.filter {
            it.event != null && it.orderId != null
        }
    }
}

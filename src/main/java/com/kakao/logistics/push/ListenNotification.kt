package com.kakao.logistics.push

import ce0.b0_2

/**
 * event와 order_id가 모두 있는 푸시만 흘려보낸다.
 */
class ListenNotification(
    private val pushRepository: PushRepository
) {
    operator fun invoke(): b0_2<Push> {
        val listenPushEvent = pushRepository.listen()
        // Pushes missing either field are dropped, so subscribers can rely on both.
        return listenPushEvent.filter {
            it.event != null && it.order_id != null
        }
    }
}

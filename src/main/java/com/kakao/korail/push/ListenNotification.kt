package com.kakao.korail.push

import io.reactivex.Observable

/**
 * Because nulls are filtered out here, getNotification always has a landing URL to decode.
 */
internal class ListenNotification(private val pushRepository: PushRepository) {
    // Only pushes that carry both a type and a landing URL are passed on.
    operator fun invoke(): Observable<Push> =
        pushRepository.listen()
            .filter { push: Push ->
                push.noti_type != null && push.landing_url != null
            }
}

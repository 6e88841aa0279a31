/*
 * Broadcasts each posted push to subscribers present at that moment; nothing is replayed to later
 * subscribers.
 */
package com.kakao.korail.push

import io.reactivex.Observable
import com.jakewharton.rxrelay2.PublishRelay

class PushDataSource {

    private val relay: PublishRelay<Push> = PublishRelay.create()

    fun listen(): Observable<Push> {
        return relay.hide()
    }

    fun post(push: Push) {
        relay.accept(push)
    }
}

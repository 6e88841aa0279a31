package com.kakao.wheel.util

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Event bus of the older designated-driver screens: events published here reach every current
 * listener of the event's type.
 */
object RxBus {

    private val publisher = PublishSubject.create<Any>()

    fun publish(event: Any) {
        publisher.onNext(event)
    }

    fun <T> listen(eventType: Class<T>): Observable<T> = publisher.ofType(eventType)
}

/*
 * RxJava consumer that ignores each emitted Unit without side effects.
 */
package com.kakao.bike.presentation.screen.main

class EmptyUnitConsumerSecond<T> : io.reactivex.functions.Consumer<Unit> {
    override fun accept(it: Unit?) {
        // do nothing.
    }
}

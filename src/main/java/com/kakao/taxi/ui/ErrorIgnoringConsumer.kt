/*
 * RxJava error consumer that swallows every Throwable passed to it.
 */
package com.kakao.taxi.ui

internal object ErrorIgnoringConsumer : io.reactivex.functions.Consumer<Throwable> {
    override fun accept(t: Throwable) {
        // ignored
    }
}

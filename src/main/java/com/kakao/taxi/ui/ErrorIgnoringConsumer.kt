package com.kakao.taxi.ui

/**
 * One shared consumer: any throwable passed in is dropped, not logged or rethrown.
 */
internal object ErrorIgnoringConsumer : j.a.v0.g_2<Throwable> {
    override fun accept(t: Throwable) {
        // ignored
    }
}

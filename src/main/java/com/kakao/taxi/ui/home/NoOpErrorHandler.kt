/*
 * Error callback that discards every Throwable without logging or rethrowing.
 */
package com.kakao.taxi.ui.home

internal object NoOpErrorHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // no-op
    }
}

/*
 * Throwable callback that ignores its argument and drops every error.
 */
package com.kakao.taxi.ui.home

internal object ThrowableIgnoreHandler : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        // no-op
    }
}

package com.kakao.parking.ui

/**
 * Wraps a no-argument callback in its own function object, forwarding each call unchanged.
 */
internal class UnitCallbackWrapper(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}

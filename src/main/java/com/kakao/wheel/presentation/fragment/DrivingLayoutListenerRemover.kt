/*
 * Detaches the given layout listener from its view when invoked. It ignores any Throwable it
 * receives, so it fits a cancellation handler.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View

internal class DrivingLayoutListenerRemover(
    private val view: View,
    private val listener: DrivingLayoutOnceListener,
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

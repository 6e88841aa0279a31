package com.kakao.taxi.ui.home

import android.view.View

/**
 * Detaches the awaiter when invoked; the cause is ignored.
 */
class RemoveLayoutListenerOnCancel(
    private val view: View,
    private val listener: LayoutChangeAwaiter
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

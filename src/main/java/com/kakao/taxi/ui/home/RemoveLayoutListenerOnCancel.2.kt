package com.kakao.taxi.ui.home

import android.view.View

class `RemoveLayoutListenerOnCancel`(
    private val view: View,
    private val listener: LayoutChangeResumer
) : (Throwable?) -> Unit {
    /**
     * Runs for any cause, including null, and detaches the resumer from the view after
     * cancellation.
     */
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

package com.kakao.taxi.ui.home

import android.view.View

/**
 * Detaches the layout listener (an awaiter or a resumer) when invoked, for any cause, including
 * null; the cause is ignored.
 */
class RemoveLayoutListenerOnCancel(
    private val view: View,
    private val listener: View.OnLayoutChangeListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

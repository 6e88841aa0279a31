/*
 * Completion handler that detaches an OnLayoutChangeResumerSecond from its view so no listener is
 * left behind; it ignores the cause.
 */
package com.kakao.taxi.ui.home

import android.view.View

class RemoveLayoutListenerOnCancelSecond(
    private val view: View,
    private val resumer: OnLayoutChangeResumerSecond
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(resumer)
    }
}

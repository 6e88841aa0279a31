package com.kakao.taxi.ui.home

import android.view.View

/**
 * Detaches the resumer so a cancelled wait leaves no listener behind.
 */
class RemoveLayoutListenerOnCancel(
    private val view: View,
    private val resumer: OnLayoutChangeResumer
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(resumer)
    }
}

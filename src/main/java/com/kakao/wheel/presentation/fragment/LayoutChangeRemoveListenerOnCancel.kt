/*
 * A cancellation callback that detaches its LayoutChangeResumeListener from the view. It ignores
 * the cause, so any call detaches it.
 */
package com.kakao.wheel.presentation.fragment

import android.view.View

class LayoutChangeRemoveListenerOnCancel(
    private val view: View,
    private val listener: LayoutChangeResumeListener
): (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

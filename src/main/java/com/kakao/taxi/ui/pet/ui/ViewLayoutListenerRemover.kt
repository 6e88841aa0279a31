/*
 * Detaches the ViewLayoutResumeListener from the view and ignores the cause; this is a no-op if
 * the listener is already gone.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View

class ViewLayoutListenerRemover(
    private val view: View,
    private val listener: ViewLayoutResumeListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

/*
 * Detaches the SecondLayoutResumeListener from the view and ignores the cause; this is a no-op if
 * the listener is already gone.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View

class SecondLayoutListenerRemover(
    private val view: View,
    private val listener: SecondLayoutResumeListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

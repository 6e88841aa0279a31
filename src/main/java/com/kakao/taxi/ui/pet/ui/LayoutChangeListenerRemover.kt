/*
 * Removes the listener from the view and ignores the cause; this is a no-op if the listener has
 * already removed itself.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View

class LayoutChangeListenerRemover(
    private val view: View,
    private val listener: LayoutChangeResumeListener
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

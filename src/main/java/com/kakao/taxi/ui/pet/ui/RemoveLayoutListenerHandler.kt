/*
 * Handler that ignores its cause and detaches the given ContinueOnLayoutChangeListener from its
 * view.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View

class RemoveLayoutListenerHandler(private val view: View, private val listener: ContinueOnLayoutChangeListener) : (Throwable?) -> Unit
{
    override fun invoke(cause: Throwable?)
    {
        view.removeOnLayoutChangeListener(listener)
    }
}

/*
 * Handler that ignores its cause and detaches the given ResumeOnLayoutChangeListener from its
 * view.
 */
package com.kakao.taxi.ui.pet.ui

import android.view.View

class RemoveResumeListenerLambda(private val view: View, private val listener: ResumeOnLayoutChangeListener) : (Throwable?) -> Unit
{
    override fun invoke(cause: Throwable?)
    {
        view.removeOnLayoutChangeListener(listener)
    }
}

/*
 * Handler that detaches the given layout listener from the view when invoked, whatever the cause,
 * including null.
 */
package com.kakao.taxi.ui.home

import android.view.View

class RemoveLayoutListenerOnCancelAlt(
    private val view: View,
    private val listener: View.OnLayoutChangeListener
) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

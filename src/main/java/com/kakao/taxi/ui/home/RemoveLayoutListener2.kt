/*
 * Detaches the paired resumer from its view on invoke; the cause, even null, is ignored.
 */
package com.kakao.taxi.ui.home

import android.view.View

class RemoveLayoutListener2(private val view: View, private val listener: LayoutChangeResumer2) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

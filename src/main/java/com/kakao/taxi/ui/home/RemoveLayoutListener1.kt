/*
 * Removes the paired resumer from its view when invoked, whatever cause is passed, null included.
 */
package com.kakao.taxi.ui.home

import android.view.View

class RemoveLayoutListener1(private val view: View, private val listener: LayoutChangeResumer1) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        view.removeOnLayoutChangeListener(listener)
    }
}

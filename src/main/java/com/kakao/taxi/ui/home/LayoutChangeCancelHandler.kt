/*
 * A cancellation handler that detaches the paired LayoutChangeResumer from the view, ignoring the
 * throwable.
 */
package com.kakao.taxi.ui.home

import android.view.View

class LayoutChangeCancelHandler(
    private val view: View,
    private val listener: LayoutChangeResumer,
) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) = view.removeOnLayoutChangeListener(listener)
}

/*
 * Callback that removes the resumer's layout change listener from the view, whether or not a
 * throwable is passed.
 */
package com.kakao.taxi.ui.home

import android.view.View

class LayoutChangeRemover(
	private val view: View,
	private val resumer: LayoutChangeResumer
) : (Throwable?) -> Unit {
	override fun invoke(throwable: Throwable?) {
		view.removeOnLayoutChangeListener(resumer)
	}
}

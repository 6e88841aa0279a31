package com.kakao.taxi.ui.home

import android.view.View
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class LayoutChangeResumer(private val continuation: CancellableContinuation<Unit>) :
	View.OnLayoutChangeListener {
	override fun onLayoutChange(
		view: View,
		left: Int,
		top: Int,
		right: Int,
		bottom: Int,
		oldLeft: Int,
		oldTop: Int,
		oldRight: Int,
		oldBottom: Int
	) {
		// Removes itself first, so it resumes at most once. A cancelled continuation is left
		// alone.
		view.removeOnLayoutChangeListener(this)

		if (continuation.isCancelled) {
			return
		}

		continuation.resume(Unit)
	}
}

/*
 * Closes the alternative-call panel: it hides the dim overlay, animates the dispatch bottom
 * layout's Y translation back to 0 over 300 ms, and slides the alternative layout down.
 */
package com.kakao.taxi.ui.home

import android.animation.ObjectAnimator
import android.view.View
import app.location8.slideDown
class AlternativeLayoutSlideDownCoroutine(private val fragment: DispatchingFragment) {

    suspend fun execute() {
        val alternativeDimViewObjectAnimator = ObjectAnimator.ofFloat(fragment.binding.dispatchBottomLayout, View.TRANSLATION_Y, 0f)
        fragment.binding.dispatchAlternativeDimLayout.visibility = View.GONE
        alternativeDimViewObjectAnimator.duration = 300
        alternativeDimViewObjectAnimator.start()
        fragment.binding.dispatchAlternativeLayout.slideDown()
    }
}

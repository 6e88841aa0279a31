/*
 * Animator listener that, when the animation starts, sets a 500 ms start delay on that same
 * animation and makes the fragment's frequent-marker container visible.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator
import android.view.View

class FrequentMarkerShowListener(private val fragment: SearchFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        animation.startDelay = 500L
        // The other callbacks leave the container as it is.
        fragment.binding.mapFrequentMarkerContainer.visibility = View.VISIBLE
    }
}

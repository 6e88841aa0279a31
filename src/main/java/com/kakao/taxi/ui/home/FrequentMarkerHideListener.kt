/*
 * Animator listener that hides the fragment's frequent-marker container by setting it to GONE when
 * the animation ends; the other callbacks are empty.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator
import android.view.View

class FrequentMarkerHideListener(private val fragment: SearchFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Hiding only on end keeps the container on screen for the whole run of the animation.
        fragment.binding.mapFrequentMarkerContainer.visibility = View.GONE
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

/*
 * Listener that starts the fragment's center AnimatorSet again each time the watched animation
 * ends; if that set is null, nothing happens.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator

class LoopAnimationListener(private val fragment: SearchFragment) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        fragment.centerAnimatorSet?.start()
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
    }
}

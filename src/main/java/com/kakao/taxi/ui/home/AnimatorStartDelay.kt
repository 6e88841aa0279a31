/*
 * Animator listener whose only action is to give the held AnimatorSet a 1000 ms start delay when
 * the watched animation starts; its other callbacks do nothing.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator
import android.animation.AnimatorSet

class AnimatorStartDelay(private val set: AnimatorSet) : Animator.AnimatorListener {

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        set.startDelay = 1000L
    }
}

/*
 * On each animation start, sets a start delay on the held AnimatorSet; the end, cancel and repeat
 * callbacks do nothing.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator
import android.animation.AnimatorSet

class AnimatorSetDelayListener(
        private val animatorSet: AnimatorSet
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
        // AnimatorSet start delays are in milliseconds, so this is one second.
        animatorSet.startDelay = 1000
    }

    override fun onAnimationEnd(animator: Animator) {
        // nothing
    }

    override fun onAnimationCancel(animator: Animator) {
        // nothing
    }

    override fun onAnimationRepeat(animator: Animator) {
        // nothing
    }
}

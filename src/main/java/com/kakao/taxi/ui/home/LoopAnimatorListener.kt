/*
 * Loops an animation by restarting the fragment's animatorSet each time the animation it listens
 * to ends; the other callbacks do nothing.
 */
package com.kakao.taxi.ui.home

import android.animation.Animator

class LoopAnimatorListener(
    private val fragment : SearchFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }
    override fun onAnimationEnd(animator: Animator) {
        // Nothing restarts if animatorSet is null at that moment.
        fragment.animatorSet?.start()
    }
    override fun onAnimationCancel(animator: Animator) {
    }
    override fun onAnimationRepeat(animator: Animator) {
    }
}

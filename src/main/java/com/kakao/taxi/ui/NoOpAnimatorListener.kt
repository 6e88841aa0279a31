/*
 * Implements every Animator.AnimatorListener callback as an empty body, so attaching it adds no
 * behavior at start, end, cancel or repeat.
 */
package com.kakao.taxi.ui

import android.animation.Animator

internal class NoOpAnimatorListener : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {
        // ignored
    }

    override fun onAnimationEnd(animation: Animator) {
        // ignored
    }

    override fun onAnimationCancel(animation: Animator) {
        // ignored
    }

    override fun onAnimationStart(animation: Animator) {
        // ignored
    }
}

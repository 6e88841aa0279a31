/*
 * Animator listener whose start, end, cancel and repeat callbacks all return without acting, for
 * places that need a complete listener object.
 */
package com.kakao.taxi.ui

import android.animation.Animator

internal class NoOpAnimatorListenerAlt : Animator.AnimatorListener {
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

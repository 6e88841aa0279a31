/*
 * Adapts an end-only lambda to Animator.AnimatorListener, ignoring start, repeat and cancel
 * callbacks so callers need not override them.
 */
package com.kakao.logistics.feature.orderdetail.map.view

import android.animation.Animator

class AnimatorEndCallback constructor(
    private val onEnd: () -> Unit
) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        onEnd()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationStart(animator: Animator) {}
}

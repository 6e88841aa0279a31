package com.kakao.t.library.idcardrecognition.ui

import android.animation.Animator
import android.animation.AnimatorSet

internal class RestartingAnimatorListener(private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    private var cancelled = false
    override fun onAnimationRepeat(animation: Animator) = Unit
    /**
     * Starting the set again whenever it ends without being cancelled makes the animation loop with no fixed repeat count.
     */
    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) animatorSet.start()
    }

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }
    override fun onAnimationStart(animation: Animator) {
        cancelled = false
    }

}

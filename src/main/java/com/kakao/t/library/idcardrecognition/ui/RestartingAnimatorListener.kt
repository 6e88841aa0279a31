package com.kakao.t.library.idcardrecognition.ui

import android.animation.Animator
import android.animation.AnimatorSet

internal class RestartingAnimatorListener(private val animatorSet: AnimatorSet) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) = Unit
    /**
     * Starting the set again whenever it ends makes the animation loop with no fixed repeat count.
     */
    override fun onAnimationEnd(animation: Animator) {
        animatorSet.start()
    }

    override fun onAnimationCancel(animation: Animator) = Unit
    override fun onAnimationStart(animation: Animator) = Unit

}

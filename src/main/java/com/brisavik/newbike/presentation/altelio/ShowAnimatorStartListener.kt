/*
 * Chains animations: when the animation it listens to ends, it starts the fragment's delayedSet,
 * if one is set; other callbacks are empty.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.Animator

internal class ShowAnimatorStartListener(private val fragment: AlteLioFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        fragment.delayedSet?.start()
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

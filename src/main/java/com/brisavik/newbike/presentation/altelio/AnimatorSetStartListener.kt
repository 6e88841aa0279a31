/*
 * Chains animations: when the listened animator ends, starts the fragment's delayedSet; the start,
 * cancel and repeat callbacks do nothing.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.Animator

class AnimatorSetStartListener(
    private val fragment: AlteLioFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // Android also calls this after a cancel, so a cancelled animator still starts delayedSet;
        // nothing starts if it is null.
        fragment.delayedSet?.start()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}

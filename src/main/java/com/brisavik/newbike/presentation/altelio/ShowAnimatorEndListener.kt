/*
 * Resets the fragment's photo dim view when an animation starts; the other callbacks do nothing.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.Animator
import androidx.lifecycle.lifecycleScope

internal class ShowAnimatorEndListener(private val fragment: AlteLioFragment) :
    Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Deferred until the fragment is resumed, so the view binding is only touched then.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.binding.viewPhotoDim.reset()
        }
    }

    override fun onAnimationEnd(animation: Animator) {}
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

/*
 * When the animation ends, clears the dim view's centre using the focus container's size and the
 * given radius.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.Animator
import androidx.lifecycle.lifecycleScope

internal class StartDelayAnimatorListener(
    private val fragment: AlteLioFragment,
    private val radius: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}
    override fun onAnimationEnd(animation: Animator) {
        // Waits for the fragment to be resumed; a container not yet laid out would report width
        // and height 0.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.binding.viewPhotoDim.setClearCenter(
                fragment.binding.focusContainer.width.toFloat(),
                fragment.binding.focusContainer.height.toFloat(),
                radius.toFloat()
            )
        }
    }

    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
}

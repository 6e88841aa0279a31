/*
 * When the listened animation ends, clears a shape in the photo dim view, sized to the focus
 * container and using the radius given at construction.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.Animator
import androidx.lifecycle.lifecycleScope

class ClearCenterAnimationListener(
    private val fragment: AlteLioFragment,
    private val radius: Int
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // launchWhenResumed holds the work until the fragment is resumed, so the container's width
        // and height are read then, not when the animation ends.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.binding.viewPhotoDim.setClearCenter(
                fragment.binding.focusContainer.width.toFloat(),
                fragment.binding.focusContainer.height.toFloat(),
                radius.toFloat()
            )
        }
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}

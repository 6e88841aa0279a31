/*
 * Resets the photo dim view as soon as the listened animation starts; the end, cancel and repeat
 * callbacks are ignored.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.Animator
import androidx.lifecycle.lifecycleScope

class ResetDimAnimationListener(
    private val fragment: AlteLioFragment
) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // Deferred until the fragment is resumed, so the binding is touched only in that state.
        fragment.lifecycleScope.launchWhenResumed {
            fragment.binding.viewPhotoDim.reset()
        }
    }

    override fun onAnimationEnd(animation: Animator) {

    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }

}

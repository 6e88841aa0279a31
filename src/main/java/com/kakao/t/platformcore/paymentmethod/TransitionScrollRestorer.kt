/*
 * When a transition ends, scrolls the activity's content back up to the top offset recorded for
 * the selected type. The start, cancel, pause and resume callbacks do nothing.
 */
package com.kakao.t.platformcore.paymentmethod

import androidx.transition.Transition

internal class TransitionScrollRestorer(private val activity: PaymentMethodActivity) : Transition.TransitionListener {
    override fun onTransitionStart(transition: Transition) {}

    override fun onTransitionEnd(transition: Transition) {
        // containerTop is lateinit; there is nothing to restore until it has been set
        val containerTop = try {
            activity.containerTop
        } catch (e: UninitializedPropertyAccessException) {
            return
        }
        // If the selected type has no recorded offset, nothing happens.
        containerTop[activity.selectedType]?.let { top ->
            if (activity.binding.content.scrollY > top) {
                activity.binding.content.smoothScrollTo(0, top)
            }
        }
    }

    override fun onTransitionCancel(transition: Transition) {}

    override fun onTransitionPause(transition: Transition) {}

    override fun onTransitionResume(transition: Transition) {}
}

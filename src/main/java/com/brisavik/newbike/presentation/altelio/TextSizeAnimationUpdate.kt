/*
 * Animator update step that sets the main description's text size in dp to the current animated
 * value.
 */
package com.brisavik.newbike.presentation.altelio

import android.animation.ValueAnimator
import android.util.TypedValue

internal fun TextSizeAnimationUpdate(fragment: AlteLioFragment, animator: ValueAnimator) {
    // This cast throws if the animator does not produce Float values.
    val value = animator.animatedValue as Float
    fragment.binding.mainDescription.setTextSize(
        TypedValue.COMPLEX_UNIT_DIP,
        value
    )
}

/*
 * Waits for the prepay detail area to get a height, then clears the activity's isInitialized flag,
 * slides the ad area and detail panel into place, and unregisters itself.
 */
package com.kakao.taxi.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewTreeObserver

class PrepayDetailAnimationListener(private val activity: RidingActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val height = activity.viewBinding.prepayDetailInfoArea.height
        if (height > 0) {
            activity.isInitialized = false
            // The detail child moves from -150 to 0 and the ad area from its current offset to 0,
            // both over 200 ms.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofPropertyValuesHolder(
                        activity.viewBinding.ridingAdArea,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)
                    ).apply { duration = 200 },
                    ObjectAnimator.ofPropertyValuesHolder(
                        activity.viewBinding.prepayDetailInfoAreaChild,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -150f, 0f)
                    ).apply { duration = 200 }
                )
            }.start()
            // Removal happens only in this branch, so zero-height layout passes keep the listener
            // registered.
            activity.viewBinding.prepayDetailInfoArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}

/*
 * Once the prepay detail area is laid out, hides the banner and slides the ad area and both prepay
 * panels into place, then unregisters itself.
 */
package com.kakao.taxi.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import android.view.ViewTreeObserver

class PrepayAnimationListener(private val activity: RidingActivity) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val height = activity.viewBinding.prepayDetailInfoArea.height
        // Zero height means the area is not laid out yet; it also waits for arrival or for a
        // laid-out prepay info area.
        if (height > 0 && (activity.arrived || activity.viewBinding.prepayInfoArea.height > 0)) {
            activity.bannerVisible = false
            // The info child starts at -50 and runs 200 ms, and the detail child starts at -150
            // and runs 300 ms; the ad area animates from its current offset to 0.
            AnimatorSet().apply {
                playTogether(
                    ObjectAnimator.ofPropertyValuesHolder(
                        activity.viewBinding.ridingAdArea,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f)
                    ).apply { duration = 200 },
                    ObjectAnimator.ofPropertyValuesHolder(
                        activity.viewBinding.prepayInfoAreaChild,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -50f, 0f)
                    ).apply { duration = 200 },
                    ObjectAnimator.ofPropertyValuesHolder(
                        activity.viewBinding.prepayDetailInfoAreaChild,
                        PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -150f, 0f)
                    ).apply { duration = 300 }
                )
            }.start()
            // Removed only after animating, so later layout passes don't replay the animation.
            activity.viewBinding.prepayDetailInfoArea.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}

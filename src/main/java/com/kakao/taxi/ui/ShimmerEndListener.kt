/*
 * Animation listener that hides the activity's shimmer area once the watched animation ends; start
 * and repeat events do nothing.
 */
package com.kakao.taxi.ui

import android.view.animation.Animation
import androidx.core.view.isGone

class ShimmerEndListener(private val activity: TaxiRouteSelectActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) = Unit

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        activity.binding.taxiRouteSelectShimmerArea.root.isGone = true
    }
}

/*
 * Animation listener tied to the route-select activity: when the watched animation starts, the
 * route selector fades in, and when it ends, the adapter's active item is set.
 */
package com.kakao.taxi.ui

import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.R.anim as FadeAnimResources

class RouteFadeInListener(private val activity: TaxiRouteSelectActivity) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
        val fadeIn = AnimationUtils.loadAnimation(activity, FadeAnimResources.fade_in)
        activity.binding.taxiRouteSelector.startAnimation(fadeIn)
    }

    override fun onAnimationRepeat(animation: Animation?) = Unit

    override fun onAnimationEnd(animation: Animation?) {
        // The selected index is read when the animation ends, so a change made during the
        // animation is used.
        activity.routeAdapter.setActiveItem(activity.selectedIndex)
    }
}

/*
 * Chooses the enter transition for a navigation destination by reading homeViewModel each time it
 * is invoked. It returns null while isRequiredComebackCallRequest is set, and otherwise a slide
 * into the container.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal class SlideTransitionLambda(private val activity: HomeActivity) :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // No slide-in while a comeback call request is required
        return if (activity.homeViewModel.isRequiredComebackCallRequest) {
            null
        } else {
            // The entering content slides in the Left direction over a 300 ms tween, and the
            // duration is the same for every destination.
            transitionScope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Left, tween(300))
        }
    }
}

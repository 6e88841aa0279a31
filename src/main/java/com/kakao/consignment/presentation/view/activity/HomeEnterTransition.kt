/*
 * Chooses the enter animation for a navigation destination from the route it is entered from, and
 * as a side effect marks the activity as not on the origin side.
 */
package com.kakao.consignment.presentation.view.activity

import screen.RoutePointType
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal class HomeEnterTransition(
    private val activity: HomeActivity,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        with(activity) {
            // This runs whenever navigation asks for the enter transition, so isOrigin is already
            // false before the animation plays.
            isOrigin = false
        }
        // Coming back from the origin screen slides in from the side, otherwise the screen rises up
        return when (scope.initialState.destination.route) {
            RoutePointType.ORIGIN.name -> {
                scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    animationSpec = tween(300)
                )
            }

            else -> {
                // The fade starts from alpha 0 and runs the same 300 ms as the slide, so the
                // screen appears as it rises.
                scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    animationSpec = tween(300)
                ) + fadeIn(
                    tween(300),
                    0F
                )
            }
        }
    }
}

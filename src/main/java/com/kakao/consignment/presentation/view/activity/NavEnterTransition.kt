/*
 * Chooses the enter animation for a navigation destination from the route being left. It also sets
 * the activity's isOrigin to true whenever the transition is requested.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

internal class NavEnterTransition(
    private val activity: HomeActivity,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // This side effect runs each time navigation asks for the enter transition, before the
        // animation starts.
        activity.isOrigin = true

        // Arriving from CALL_REQUEST slides up and fades in together, both over 300 ms; any other
        // previous route, including a null one, slides in from the right over 300 ms without a
        // fade.
        return if (scope.initialState.destination.route == "CALL_REQUEST") {
            scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Up,
                animationSpec = tween(300),
            ) + fadeIn(animationSpec = tween(300))
        } else {
            scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                animationSpec = tween(300),
            )
        }
    }
}

/*
 * Stateless exit animation for the navigation host, chosen only by the route being navigated to.
 * Both branches use 300 ms tweens, the same durations as EnterTransitionProvider.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import screen.RoutePointType

// Going to the destination screen slides out to the left; otherwise slides down and fades out.
@OptIn(ExperimentalAnimationApi::class)
internal object ExitTransitionProvider : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        return run {
            // Matches on the target route name, unlike the enter provider, which checks the
            // initial route.
            if (scope.targetState.destination.route == RoutePointType.DESTINATION.name) {
                scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Left,
                    tween(300)
                )
            } else {
                // The slide and the fade are combined with plus, so both run in parallel over the
                // same 300 ms.
                scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Down,
                    tween(300)
                ) + fadeOut(
                    tween(300)
                )
            }
        }
    }
}

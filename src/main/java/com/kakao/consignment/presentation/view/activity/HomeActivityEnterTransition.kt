/*
 * Picks the enter transition for the incoming destination from the route of the entry being left.
 * It also writes to the activity's isOrigin flag each time it runs, so computing an animation here
 * has a side effect on activity state.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry

// Slides in from the left when coming back from ORIGIN, otherwise slides up with a fade.
internal class HomeActivityEnterTransition(
    private val activity: HomeActivity
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): EnterTransition? {
        // Resets isOrigin on every call, before either branch runs.
        this.activity.isOrigin = false
        // Compares the route of the entry being left. Leaving "ORIGIN" gives a 300 ms left slide;
        // any other route, including null, gives an upward slide plus a fade.
        return if (scope.initialState.destination.route == "ORIGIN") {
            scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                tween(300)
            )
        } else {
            // Combining the two transitions with plus makes the upward slide and the fade run
            // together, each lasting 300 ms.
            scope.slideIntoContainer(
                AnimatedContentTransitionScope.SlideDirection.Up,
                tween(300)
            ).plus(
                fadeIn(
                    tween(300)
                )
            )
        }
    }
}

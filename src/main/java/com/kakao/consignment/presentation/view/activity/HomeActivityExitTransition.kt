/*
 * Picks the exit transition for the outgoing destination from two inputs: the route of the target
 * entry and the home view model's comeback flag. The checks run in a fixed order, so the first
 * match decides the animation.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

// Slides right towards ORIGIN, down with a fade when a comeback call request is required, otherwise left.
internal class HomeActivityExitTransition(
    private val activity: HomeActivity
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(
        scope: AnimatedContentTransitionScope<NavBackStackEntry>
    ): ExitTransition? {
        // The ORIGIN target check comes first, so the comeback flag has no effect when navigating
        // to ORIGIN.
        return if (scope.targetState.destination.route == "ORIGIN") {
            scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Right,
                tween(300)
            )
        } else if (this.activity.homeViewModel.isRequiredComebackCallRequest) {
            // The downward slide and the fade are joined with plus, so they play together for 300
            // ms.
            scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Down,
                tween(300)
            ).plus(
                fadeOut(
                    tween(300)
                )
            )
        } else {
            // This is the fallback for any other target when no comeback call request is required.
            scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                tween(300)
            )
        }
    }
}

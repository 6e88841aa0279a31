/*
 * Chooses the exit animation for the screen being left, keyed on the route it navigates to. It
 * pairs with the enter transition: leaving toward the origin route slides right, while entering
 * from it slides left.
 */
package com.kakao.consignment.presentation.view.activity

import screen.RoutePointType
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

internal class HomeExitTransition(
    private val activity: HomeActivity,
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // A null or unmatched route falls to the else branch, since the route is compared with the
        // enum constant's name string.
        return when (scope.targetState.destination.route) {
            RoutePointType.ORIGIN.name -> {
                scope.slideOutOfContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    animationSpec = tween(300)
                )
            }

            else -> {
                // With a pending comeback call request the screen drops down and fades to alpha 0
                // over 300 ms; any other value slides it left.
                when (activity.homeViewModel.isRequiredComebackCallRequest) {
                    true -> {
                        scope.slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.Down,
                            animationSpec = tween(300)
                        ) + fadeOut(
                            animationSpec = tween(300),
                            0F
                        )
                    }

                    else -> {
                        scope.slideOutOfContainer(
                            AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec = tween(300)
                        )
                    }
                }

            }
        }
    }
}

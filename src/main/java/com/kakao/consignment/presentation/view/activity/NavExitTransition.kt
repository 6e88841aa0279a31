/*
 * Chooses the exit animation for the screen being left, based on the route being navigated to. As
 * an object it holds no state and is shared.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry

object NavExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // Going to DESTINATION slides out to the left over 300 ms; every other target, including a
        // null route, slides down while fading out, both over 300 ms.
        return if (scope.targetState.destination.route == "DESTINATION") {
            scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Left,
                animationSpec = tween(300),
            )
        } else {
            scope.slideOutOfContainer(
                AnimatedContentTransitionScope.SlideDirection.Down,
                animationSpec = tween(300),
            ) + fadeOut(animationSpec = tween(300))
        }
    }
}

package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeOut
import androidx.navigation.NavBackStackEntry
import screen.RoutePointType

// Going to the destination screen slides out to the left; otherwise slides down and fades out.
@OptIn(ExperimentalAnimationApi::class)
internal object ExitTransitionProvider : (AnimatedContentScope<NavBackStackEntry>) -> ExitTransition? {
    /**
     * Returns a non-null transition in both branches, though the type allows null.
     */
    override fun invoke(scope: AnimatedContentScope<NavBackStackEntry>): ExitTransition? {
        return run {
            // Checks the screen being entered, targetState, so only DESTINATION gets the leftward
            // slide.
            if (scope.targetState.destination.route == RoutePointType.DESTINATION.name) {
                scope.slideOutOfContainer(
                    AnimatedContentScope.SlideDirection.Left,
                    tween(300)
                )
            } else {
                // The + combines the 300 ms slide and the 300 ms fade into one exit that runs
                // together.
                scope.slideOutOfContainer(
                    AnimatedContentScope.SlideDirection.Down,
                    tween(300)
                ) + fadeOut(
                    tween(300)
                )
            }
        }
    }
}

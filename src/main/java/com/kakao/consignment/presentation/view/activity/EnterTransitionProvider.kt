/*
 * Supplies the navigation host's enter animation as a function object that holds the activity.
 * Each call flags the activity as origin and then picks one of two 300 ms transitions.
 */
package com.kakao.consignment.presentation.view.activity

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.navigation.NavBackStackEntry
import screen.RoutePointType

// Coming from the call request screen slides up and fades in; otherwise slides in from the right.
@OptIn(ExperimentalAnimationApi::class)
internal class EnterTransitionProvider(private val activity: HomeActivity) :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        return run {
            // This runs on every evaluation, before the branch is chosen, so isOrigin becomes true
            // even in the right-slide case.
            activity.isOrigin = true
            // Route strings are compared, so the call request route must be registered under the
            // enum's name for this match to succeed.
            if (scope.initialState.destination.route == RoutePointType.CALL_REQUEST.name) {
                scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Up,
                    tween(300)
                ) + fadeIn(
                    tween(300)
                )
            } else {
                scope.slideIntoContainer(
                    AnimatedContentTransitionScope.SlideDirection.Right,
                    tween(300)
                )
            }
        }
    }
}

/*
 * Supplies the same slide-down exit as ExitSlideDownSpec: the leaving destination slides down out
 * of its container over 500 milliseconds, as a function object for a transition parameter.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

internal class HideScreenExitSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(500))
}

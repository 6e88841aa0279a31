/*
 * Supplies a navigation exit transition that slides the leaving destination down out of its
 * container over 500 milliseconds, as a function object usable wherever a transition lambda is
 * expected.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

internal class ExitSlideDownSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? = scope.slideOutOfContainer(AnimatedContentTransitionScope.SlideDirection.Down, tween(500))
}

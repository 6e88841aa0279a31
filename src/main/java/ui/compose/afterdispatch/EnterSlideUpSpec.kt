/*
 * Supplies a navigation enter transition that slides the entering destination up into its
 * container over 500 milliseconds, as a function object usable wherever a transition lambda is
 * expected.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

internal class EnterSlideUpSpec : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? = scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(500))
}

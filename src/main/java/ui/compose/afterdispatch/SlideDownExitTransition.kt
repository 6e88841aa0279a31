/*
 * Provides a shared exit transition that slides the leaving screen down over 500 ms. Unlike the
 * other transitions here, it has no side effects.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * It is an object because it holds no state, so a single instance can serve any destination.
 */
object SlideDownExitTransition :
    (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        return scope.slideOutOfContainer(
            towards =  AnimatedContentTransitionScope.SlideDirection.Down,
            animationSpec =
                tween(
                    500
                )
        )
    }
}

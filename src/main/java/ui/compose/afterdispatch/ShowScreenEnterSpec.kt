/*
 * Supplies a navigation enter transition that slides the destination up over 500 milliseconds.
 * Each time it is asked for that transition, it also sets delayedHidePendingState to true.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class ShowScreenEnterSpec(
    private val delayedHidePendingState: MutableState<Boolean>
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {

    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // The flag is written when navigation requests this transition, before the transition
        // object is built, not when the slide finishes.
        delayedHidePendingState.value = true
        return scope.slideIntoContainer(AnimatedContentTransitionScope.SlideDirection.Up, tween(500))
    }
}

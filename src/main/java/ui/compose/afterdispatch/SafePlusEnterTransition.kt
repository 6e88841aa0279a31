/*
 * Supplies the enter transition for the safety screen: it marks the bottom sheet visible, then
 * slides the screen up over 500 ms.
 */
package ui.compose.afterdispatch

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

class SafePlusEnterTransition(
    private val isBottomSheetVisible: MutableState<Boolean>
) : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // The flag is set on each call, before the animation is built.
        isBottomSheetVisible.value = true
        return scope.slideIntoContainer(
            towards = AnimatedContentTransitionScope.SlideDirection.Up,
            animationSpec =
                tween(
                    500
                )
        )
    }
}

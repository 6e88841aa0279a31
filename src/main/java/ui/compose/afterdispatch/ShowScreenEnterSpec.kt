package ui.compose.afterdispatch

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.d_2
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry

internal class ShowScreenEnterSpec(
    private val delayedHidePendingState: MutableState<Boolean>
) : (d_2<NavBackStackEntry>) -> EnterTransition? {

    /**
     * Each time this enter transition is built, it first marks a delayed hide as pending, then
     * slides up over 500 ms.
     */
    override fun invoke(scope: d_2<NavBackStackEntry>): EnterTransition? {
        delayedHidePendingState.setDelayedHidePending(true)
        return scope.slideIntoContainer(d_2.a_2.Up, tween(500))
    }
}

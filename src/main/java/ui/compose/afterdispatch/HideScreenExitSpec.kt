package ui.compose.afterdispatch

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.d_2
import androidx.navigation.NavBackStackEntry

/**
 * Uses the same 500 ms slide-down as ExitSlideDownSpec and changes no state.
 */
internal class HideScreenExitSpec : (d_2<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: d_2<NavBackStackEntry>): ExitTransition? = scope.slideOutOfContainer(d_2.a_2.Down, tween(500))
}

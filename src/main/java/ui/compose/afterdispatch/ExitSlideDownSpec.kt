package ui.compose.afterdispatch

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.d_2
import androidx.navigation.NavBackStackEntry

/**
 * Exit transition: the outgoing destination slides down out of the container over 500 ms.
 */
internal class ExitSlideDownSpec : (d_2<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: d_2<NavBackStackEntry>): ExitTransition? = scope.slideOutOfContainer(d_2.a_2.Down, tween(500))
}

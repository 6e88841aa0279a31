package ui.compose.afterdispatch

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.d_2
import androidx.navigation.NavBackStackEntry

/**
 * Enter transition: the incoming destination slides up into the container over 500 ms.
 */
internal class EnterSlideUpSpec : (d_2<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: d_2<NavBackStackEntry>): EnterTransition? = scope.slideIntoContainer(d_2.a_2.Up, tween(500))
}

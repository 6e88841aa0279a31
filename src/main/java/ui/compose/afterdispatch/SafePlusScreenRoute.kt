package ui.compose.afterdispatch

import M3.D_2
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import yG.b_2
import ui.compose.safeplus.SafePlusScreenUseInformationScreen

/**
 * Both the scope and the back stack entry are ignored; only destinationState reaches the screen.
 */
internal class SafePlusScreenRoute(private val destinationState: D_2) : @Composable (b_2, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: b_2, entry: NavBackStackEntry) {
        SafePlusScreenUseInformationScreen(destinationState)
    }
}

/*
 * Acts as the composable body of a navigation destination. It ignores its animation scope and back
 * stack entry, and shows the SafePlus use-information screen with the given NavHostController.
 */
package ui.compose.afterdispatch

import androidx.navigation.NavHostController
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope
import ui.compose.safeplus.SafePlusScreenUseInformationScreen

internal class SafePlusScreenRoute(private val destinationState: NavHostController) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        SafePlusScreenUseInformationScreen(destinationState)
    }
}

/*
 * Renders the station dialog once, with a close callback that does nothing.
 */
package app.dialog.composables

import androidx.compose.runtime.Composable

object ReturnFreeImpossibleStationComposables {
    internal val lambda1: @Composable () -> Unit = {
        ReturnFreeImpossibleStationDialog(onClickClose = {})
    }
}

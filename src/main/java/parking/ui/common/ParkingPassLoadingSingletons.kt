/*
 * Holds one composable lambda that shows LoadingWaitOneMinute with no arguments.
 */
package parking.ui.common

import androidx.compose.runtime.Composable

internal object ParkingPassLoadingSingletons {
    val lambda1: @Composable () -> Unit = {
        LoadingWaitOneMinute()
    }
}

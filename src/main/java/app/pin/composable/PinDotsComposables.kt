/*
 * Renders PinDots with a count of four and a three-entry pin list.
 */
package app.pin.composable

import androidx.compose.runtime.Composable

internal object PinDotsComposables {
    val lambda1: @Composable () -> Unit = {
        PinDots(
            count = 4,
            pin = listOf("1", "2", "3")
        )
    }
}

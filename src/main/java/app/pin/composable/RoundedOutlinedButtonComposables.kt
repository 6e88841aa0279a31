/*
 * Renders RoundedOutlinedButton with a fixed title and a click handler that does nothing.
 */
package app.pin.composable

import androidx.compose.runtime.Composable

internal object RoundedOutlinedButtonComposables {
    val lambda1: @Composable () -> Unit = {
        RoundedOutlinedButton(
            title = "preview test",
            onClick = {}
        )
    }
}

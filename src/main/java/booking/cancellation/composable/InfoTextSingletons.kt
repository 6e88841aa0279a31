/*
 * Holds a reusable composable lambda rendering InfoText with placeholder text.
 */
package booking.cancellation.composable

import androidx.compose.runtime.Composable

internal object InfoTextSingletons {
    val lambda1: @Composable () -> Unit = {
        InfoText(info = "preview text")
    }
}

/*
 * Builds a PinContent rendering from fixed sample values and an empty pin list. Three empty
 * composable lambdas fill its top, bottom and middle slots.
 */
package app.pin.composable

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal object PinContentComposables {
    // Empty slot contents used by the preview in lambda4.
    val lambda1: @Composable () -> Unit = {
    }

    val lambda2: @Composable () -> Unit = {
    }

    val lambda3: @Composable () -> Unit = {
    }

    /**
     * The unnamed number is passed by position, so it must stay third to match PinContent's
     * parameter order. Moving it breaks the call.
     */
    val lambda4: @Composable () -> Unit = {
        PinContent(
            title = "preview test",
            pin = emptyList(),
            4636,
            modifier = Modifier,
            topContent = PinContentComposables.lambda1,
            bottomContent = PinContentComposables.lambda2,
            middleContent = PinContentComposables.lambda3
        )
    }
}

package map.section

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources8.DrawableResources

/**
 * Keeps the lambda in one shared instance, so every use passes the same object.
 */
object MapCheckSingletons {
    // Pin drawn as the label content at the checked location.
    internal val lambda_1: @Composable () -> Unit = {
        Image(
            painter = painterResource(id = DrawableResources.pin_normal_selected),
            contentDescription = null
        )
    }
}

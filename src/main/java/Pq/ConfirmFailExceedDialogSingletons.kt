/*
 * Keeps each composable lambda as an object property, so every call passes the same instance
 * instead of building a new one.
 */
package Pq

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources8.DrawableResources
import app.resources8.StringIds

// Composable lambdas shared by the dialog layout and its preview.
internal object ConfirmFailExceedDialogSingletons {
    val warningIcon = @Composable {
        Image(
            painter = painterResource(DrawableResources.ic_48_warning),
            contentDescription = null
        )
    }

    /**
     * The RowScope receiver lets this lambda fill the button's content slot.
     */
    val confirmButton: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.base_confirm))
    }

    val previewContent = @Composable {
        ConfirmFailExceedDialogLayout(onDismissRequest = {})
    }
}

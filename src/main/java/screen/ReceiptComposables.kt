/*
 * Holds composable lambdas for a receipt screen: an empty one and a centered confirm label styled
 * from shared resources.
 */
package screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources8.ColorResources
import app.resources8.StringIds
import app.ui.theme2.TextAppearance

/**
 * Storing the lambdas as values lets callers reuse one instance; the label needs a RowScope
 * receiver, as a button's content slot gives.
 */
object ReceiptComposables {

    // Content that draws nothing.
    internal val emptyContent: @Composable () -> Unit = {}

    // Label of the confirm button.
    internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringIds.base_confirm),
            color = colorResource(id = ColorResources.primary2),
            textAlign = TextAlign.Center,
            style = TextAppearance.headline,
        )
    }

}

/*
 * Holds the confirm and cancel button labels as stored composable lambdas, each one Text from a
 * string resource.
 */
package syromex

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import app.resources8.StringIds
import androidx.compose.ui.res.stringResource

object RouteMapRequestConfirmComposables {

    /**
     * The RowScope receiver lets these be passed where Row-scoped content is expected, such as
     * Material Button content.
     */
    internal val ConfirmButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_confirm))
    }

    internal val CancelButtonText: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(id = StringIds.base_cancel))
    }
}

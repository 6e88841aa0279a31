/*
 * Holds one composable lambda, run in a RowScope, that shows the back label text from string
 * resources.
 */
package app.callcancel

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

internal object CancelComposeSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text(stringResource(StringIds.wheel_postdispatch_cancel_back))
    }
}

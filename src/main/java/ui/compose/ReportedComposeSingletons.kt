/*
 * Holds one RowScope composable lambda as a shared singleton instance. It shows a single Text with
 * the base_confirm string.
 */
package ui.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

internal object ReportedComposeSingletons {
    val lambda1: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(id = StringIds.base_confirm))
    }
}

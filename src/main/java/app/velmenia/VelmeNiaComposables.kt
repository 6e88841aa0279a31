/*
 * Holds a reusable composable for a row content slot that shows the localized cancel label.
 */
package app.velmenia

import androidx.compose.material.Text
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources8.StringIds

object VelmeNiaComposables {
    val cancelText: @Composable RowScope.() -> Unit =
        @Composable {
            Text(stringResource(StringIds.base_cancel))
        }
}

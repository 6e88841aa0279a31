/*
 * Row-scoped composable content rendering the fixed lowercase text toggle as a button label.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text

internal val RenbezaToggleLabel: @Composable RowScope.() -> Unit = {
    Text("toggle")
}

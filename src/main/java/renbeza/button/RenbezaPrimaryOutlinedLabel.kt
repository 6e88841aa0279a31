/*
 * Row-scoped composable content rendering the fixed text PrimaryOutlined as a button label.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text

internal val RenbezaPrimaryOutlinedLabel: @Composable RowScope.() -> Unit = {
    Text("PrimaryOutlined")
}

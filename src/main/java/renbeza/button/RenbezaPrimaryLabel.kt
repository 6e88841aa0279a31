/*
 * Row-scoped composable content rendering the fixed text Primary as a button label.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text

internal val RenbezaPrimaryLabel: @Composable RowScope.() -> Unit = {
    Text("Primary")
}

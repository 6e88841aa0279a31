/*
 * Row-scoped composable content rendering the fixed text Business as a button label.
 */
package renbeza.button

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.material.Text

internal val RenbezaBusinessLabel: @Composable RowScope.() -> Unit = {
    Text("Business")
}

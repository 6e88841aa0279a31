/*
 * Supplies the border stroke a toggle draws, chosen by whether it is checked.
 */
package app.compose.toggle

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable

fun interface ToggleBorderFactory {
    @Composable
    fun border(checked: Boolean): BorderStroke
}

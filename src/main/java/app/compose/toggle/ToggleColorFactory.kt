/*
 * Supplies a toggle's content and background colors as Compose State, picked by its checked state.
 */
package app.compose.toggle

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

interface ToggleColorFactory {
    @Composable
    fun contentColor(checked: Boolean): State<Color>

    @Composable
    fun backgroundColor(checked: Boolean): State<Color>
}

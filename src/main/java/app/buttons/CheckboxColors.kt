/*
 * Declares how checkbox colors are resolved as Compose State from the toggle state.
 */
package app.buttons

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.state.ToggleableState

/**
 * Box and border colors also depend on the enabled flag.
 */
interface CheckboxColors {
    @Composable
    fun boxColor(
        enabled: Boolean,
        state: ToggleableState
    ): State<Color>

    /**
     * Takes no enabled flag, so the checkmark color cannot vary with enabled state.
     */
    @Composable
    fun checkmarkColor(state: ToggleableState): State<Color>

    @Composable
    fun borderColor(
        enabled: Boolean,
        state: ToggleableState,
    ): State<Color>
}

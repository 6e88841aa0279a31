/*
 * Picks between two stored strokes as a BorderProvider: border(enabled) returns border when
 * enabled is true and disabledBorder otherwise.
 */
package renbeza.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable

internal data class DefaultRenbezaButtonBorders(
    val border: BorderStroke,
    val disabledBorder: BorderStroke
) : BorderProvider {

    @Composable
    override fun border(enabled: Boolean): BorderStroke {
        return if (enabled)
            border
        else
            disabledBorder
    }
}

/*
 * Builds the default checkbox colors from theme colors and caches the result across
 * recompositions.
 */
package app.buttons

import androidx.compose.material.ContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color

object CheckboxDefaults {
    /**
     * The result is remembered on all five colors, so the same instance is kept until one of them
     * changes. Because disabledCheckedBoxColor defaults to checkedBoxColor at
     * ContentAlpha.disabled, overriding only checkedBoxColor changes both.
     */
    @Composable
    fun colors(
        checkedBoxColor: Color = MaterialTheme.colors.secondary,
        uncheckedBoxColor: Color = MaterialTheme.colors.onSurface.copy(alpha = .6f),
        checkmarkColor: Color = MaterialTheme.colors.surface,
        disabledUncheckedBoxColor: Color = MaterialTheme.colors.onSurface.copy(
            alpha = ContentAlpha.disabled
        ),
        disabledCheckedBoxColor: Color = checkedBoxColor.copy(alpha = ContentAlpha.disabled)
    ): CheckboxColors = remember(
        checkedBoxColor,
        uncheckedBoxColor,
        checkmarkColor,
        disabledUncheckedBoxColor,
        disabledCheckedBoxColor
    ) {
        // Alpha-0 copies keep each color's RGB but draw nothing. An unchecked checkmark is one
        // such copy of checkmarkColor.
        val transparentCheckmarkColor = checkmarkColor.copy(alpha = 0f)
        val transparentCheckedBoxColor = checkedBoxColor.copy(alpha = 0f)
        val transparentDisabledUncheckedBoxColor = disabledUncheckedBoxColor.copy(alpha = 0f)
        // The returned value is typed as CheckboxColors. The unchecked box gets the transparent
        // checked color, and uncheckedBoxColor is used only as the disabled border color.
        CardInfo(
            checkedCheckmarkColor = checkmarkColor,
            uncheckedCheckmarkColor = transparentCheckmarkColor,
            checkedBoxColor = checkedBoxColor,
            uncheckedBoxColor = transparentCheckedBoxColor,
            disabledUncheckedBoxColor = transparentDisabledUncheckedBoxColor,
            disabledIndeterminateBoxColor = disabledUncheckedBoxColor,
            disabledCheckedBoxColor = disabledCheckedBoxColor,
            borderColor = checkedBoxColor,
            disabledBorderColor = uncheckedBoxColor,
            disabledIndeterminateBorderColor = disabledUncheckedBoxColor,
            disabledCheckedBorderColor = disabledCheckedBoxColor
        )
    }
}

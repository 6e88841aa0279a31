package app.composable

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Invocable content handler for rendering a bordered field container.
 *
 * @property interactionSource The interaction source for field state.
 * @property colors The color scheme for the field.
 */
private class BorderedFieldContent(
    private val interactionSource: MutableInteractionSource,
    private val colors: TextFieldColors
) {
    /**
     * BorderBox is experimental Material API, hence the opt-in.
     */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun invoke() {
        // The border is always enabled and never in error state. Equal 1 dp thickness keeps the
        // outline width fixed between focus states, so only the colors change.
        TextFieldDefaults.BorderBox(
            enabled = true,
            isError = false,
            interactionSource = interactionSource,
            colors = colors,
            focusedBorderThickness = 1.dp,
            unfocusedBorderThickness = 1.dp
        )
    }
}

package app.composable

import unnamed.RenbezaTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Invocable content handler for rendering plain text placeholder in an unfocused field.
 *
 * Displays a placeholder string "0000" centered within the field.
 *
 * @property textStyle The text style for rendering the placeholder.
 */
private class PlainTextFieldContent(
    private val textStyle: TextStyle
) {
    /**
     * The placeholder is a constant, so it never reflects the values stored in the field.
     */
    @Composable
    operator fun invoke() {
        // Full width is needed so the center alignment applies across the whole field rather than
        // the text's own width.
        Text(
            text = "0000",
            modifier = Modifier.fillMaxWidth(),
            color = RenbezaTheme.colors.neutral3,
            textAlign = TextAlign.Center,
            style = textStyle
        )
    }
}

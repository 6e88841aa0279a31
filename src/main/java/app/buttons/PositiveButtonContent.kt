/*
 * Draws a button label centered in a full-width padded row, using a text style supplied by the
 * caller.
 */
package app.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * The style is fixed at construction, so a different style needs a new instance.
 */
private class PositiveButtonContent(
    private val textStyle: TextStyle,
    private val text: String,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke() {
        // ProvideTextStyle merges textStyle over the current text style, so fields left unset fall
        // back to the surrounding style.
        ProvideTextStyle(textStyle) {
            // The 10.dp side padding keeps wrapped text off the edges, and the 15.dp vertical
            // padding adds 30.dp to the row height.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // textColor overrides any color in textStyle unless it is Color.Unspecified.
                Text(
                    text = text,
                    color = textColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

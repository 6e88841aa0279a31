/*
 * Draws a button label centered in a full-width padded row, using the theme's button typography.
 */
package app.buttons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Holds the label and its color; calling the instance from composable code emits the content.
 */
private class NegativeButtonContent(
    private val text: String,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke() {
        // The button style is read from MaterialTheme during composition, so it follows whichever
        // theme encloses the call.
        ProvideTextStyle(MaterialTheme.typography.button) {
            // With 15.dp above and below, the row is the text height plus 30.dp; fillMaxWidth lets
            // the Center arrangement place the label mid-width.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // TextAlign.Center also centers each line when a long label wraps.
                Text(
                    text = text,
                    color = textColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

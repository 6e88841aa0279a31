/*
 * Draws a button label centered in a full-width padded row, styled with the theme's button
 * typography.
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
 * Stores the label text and color; invoking the instance inside composition emits the label.
 */
private class WarningButtonContent(
    private val text: String,
    private val textColor: Color,
) {
    @Composable
    operator fun invoke() {
        // Reading MaterialTheme here ties the label style to the nearest enclosing theme.
        ProvideTextStyle(MaterialTheme.typography.button) {
            // Vertical padding of 15.dp per side makes the row 30.dp taller than the text, and
            // full width lets Center arrangement center it horizontally.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 10.dp, top = 15.dp, end = 10.dp, bottom = 15.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Center alignment keeps each wrapped line of a long label centered.
                Text(
                    text = text,
                    color = textColor,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/*
 * Shows an informational message as a row, with a fixed info-dot image on the left, top-aligned
 * beside a text that fills the remaining width. The message is passed through toStyledText with
 * the Bold decorator, then drawn in the theme's neutral3 color and body2 style. A private preview
 * renders it inside RenbezaTheme with placeholder text.
 */
package booking.cancellation.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources8.DrawableResources
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

@Composable
fun InfoText(
    info: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The null contentDescription makes accessibility services skip the icon, and the 4dp top
        // padding shifts it down within the top-aligned row.
        Image(
            painter = painterResource(DrawableResources.ic_08_infodot),
            contentDescription = null,
            modifier = Modifier.padding(top = 4.dp)
        )
        // The 8dp start padding separates the text from the icon, and fillMaxWidth lets it take
        // the rest of the row.
        Text(
            text = info.toStyledText(
                StyleDecorator.Bold,
            ),
            modifier = Modifier
                .padding(start = 8.dp)
                .fillMaxWidth(),
            color = RenbezaTheme.colors.neutral3,
            style = RenbezaTheme.typography.body2
        )
    }
}

@Preview()
@Composable
private fun Preview() {
    unnamed.RenbezaTheme {
        InfoText(
            info = "preview text"
        )
    }
}

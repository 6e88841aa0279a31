/*
 * Draws the "load more" row of a reply list: a short line image followed by the given text,
 * indented and padded by fixed amounts. A preview shows it inside the app theme.
 */
package nowhere.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun NowHereReplyMore(
    loadMoreText: String,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier comes first, so its settings apply outside the full width and the
    // fixed padding. The 64dp start inset sets the row's indent.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 64.dp,
                top = 25.dp,
                end = 20.dp,
                bottom = 12.dp,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The row aligns its children to the top, but this image overrides that and centres itself
        // vertically against the text. It has no content description, so accessibility services
        // skip it.
        Image(
            painter = painterResource(DrawableResources.ic_16_short_line),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically),
        )
        RenbezaText(
            text = loadMoreText,
            modifier = Modifier.padding(start = 8.dp),
            style = RenbezaTheme.typography.body2B,
            fontSize = 14.dp.fixedFontSize(),
            color = RenbezaTheme.colors.neutral1,
        )
    }
}

@Preview
@Composable
private fun NowHereReplyMorePreview() {
    // The preview renders inside RenbezaTheme, so the typography and colors the row reads come
    // from that theme.
    RenbezaTheme {
        NowHereReplyMore(loadMoreText = "View more replies")
    }
}

/*
 * Draws a full-width, pill-shaped clickable bar with a search icon followed by a single line of
 * caller text. Each click is forwarded through throttledClickable to the caller's onClick.
 * Modifier order matters: the outer padding acts as a margin, while background, clip and click
 * area cover the pill, and the inner padding spaces the content.
 */
package grouplist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.compose2.fixedFontSize
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

@Composable
fun LocationSection(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
            .padding(horizontal = 20.dp)
            .background(
                color = RenbezaTheme.colors.bg,
                shape = RoundedCornerShape(40.dp),
            )
            .clip(RoundedCornerShape(40.dp))
            .throttledClickable {
                onClick()
            }
            .padding(
                horizontal = 20.dp,
                vertical = 12.dp,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Image(
            painter = painterResource(DrawableResources.ic_16_search),
            contentDescription = "image description",
        )
        Spacer(modifier = Modifier.width(8.dp))
        // Long text is cut to one line ending in an ellipsis, so the bar keeps its height.
        RenbezaText(
            text = text,
            color = RenbezaTheme.colors.neutral1,
            fontSize = fixedFontSize(14.dp),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = RenbezaTheme.typography.body2
        )
    }
}

/**
 * Renders the bar with a sample location and a click handler that prints to the console.
 */
@Composable
private fun Preview() {
    RenbezaTheme {
        LocationSection(
            text = "제주공항",
            onClick = {
                println("hi LocationSection")
            }
        )
    }
}

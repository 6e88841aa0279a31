/*
 * Draws a full-width, pill-shaped clickable row that shows a calendar icon followed by a single
 * line of text, such as a rental time range. The private Preview renders it inside RenbezaTheme
 * with a sample range.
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
fun TimeSection(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // Modifier order matters here. The first 20dp padding comes before the background, so the pill
    // is inset from the row edges. The clip after the background keeps the click area inside the
    // rounded shape. The inner padding comes after the click modifier, so the padded area around
    // the content is also tappable.
    Row(
        modifier
            .fillMaxWidth()
            .defaultMinSize(minHeight = 44.dp)
            .padding(horizontal = 20.dp)
            .background(RenbezaTheme.colors.bg, RoundedCornerShape(40.dp))
            .clip(RoundedCornerShape(40.dp))
            .throttledClickable { onClick() }
            .padding(horizontal = 20.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = DrawableResources.ic_16_calendar_small_line),
            contentDescription = "image description",
        )
        // Keeps an 8dp gap between the icon and the text. The text is limited to one line and ends
        // with an ellipsis when it overflows.
        Spacer(modifier = Modifier.width(8.dp))
        // Todo: 컴포넌트화된 텍스트로 변경
        RenbezaText(
            text = text,
            style = RenbezaTheme.typography.body2,
            fontSize = 14.dp.fixedFontSize(),
            color = RenbezaTheme.colors.neutral1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun Preview() {
    RenbezaTheme {
        // This sample spans two dates and runs longer than one line, so it shows the ellipsis
        // truncation.
        TimeSection(
            "2023.11.11(토) 10:00~2023.11.13(월) 15:00",
            onClick = {},
        )
    }
}

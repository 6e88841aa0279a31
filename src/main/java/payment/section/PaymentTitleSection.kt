/*
 * Lays out a section header with a title on the start side and a clickable message-plus-info-icon
 * group on the end side. Only the message group reacts to taps, through the caller's onClick, and
 * the preview shows the layout with sample texts.
 */
package payment.section

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme

/**
 * The onClick default is a no-op, so callers that omit it still get a tappable but inert message
 * group.
 */
@Composable
fun TitleSection(
    title: String,
    message: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight of 1f gives the title all width left after the message group, pushing that
        // group to the end edge and letting a long title shrink instead of the message.
        RenbezaText(
            text = title,
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.headlineB,
        )

        // Keeps a fixed 8.dp gap between title and message even when the title fills its share.
        Spacer(Modifier.width(8.dp))

        // The click handler sits on this inner row alone, so taps on the title do nothing.
        Row(
            modifier = Modifier.throttledClickable(onClick = onClick),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                text = message,
                color = RenbezaTheme.colors.neutral3,
                style = RenbezaTheme.typography.body2,
            )

            Spacer(Modifier.width(8.dp))

            // Unspecified tint draws the drawable in its own colors, and the null description
            // leaves the icon to accessibility as decoration beside the message text.
            Icon(
                painter = painterResource(DrawableResources.ic_16_info),
                contentDescription = null,
                tint = Color.Unspecified,
            )
        }
    }
}

/**
 * Renders with the default modifier and onClick, showing only the layout.
 */
@Preview
@Composable
private fun previewTitleSection() {
    TitleSection(
        title = "대여 요금 선택",
        message = "보험 안내",
    )
}

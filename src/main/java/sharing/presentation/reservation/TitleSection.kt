/*
 * Draws a title row for a reservation screen, optionally followed by a tappable message with an
 * info icon; two previews render it without and with a message.
 */
package sharing.presentation.reservation

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import androidx.compose.material3.Icon
import unnamed.RenbezaTheme
import compose.widget.text.RenbezaText

@Composable
internal fun TitleSection(
    title: String,
    message: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // The outer row centers its children vertically, and the caller's modifier applies here rather
    // than to the clickable part.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f lets the title take all leftover width, which pushes any message and icon to
        // the row's end.
        RenbezaText(
            text = title,
            modifier = Modifier.weight(1f),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body1B,
        )
        // A null, empty or whitespace-only message drops the spacer, message and icon entirely, so
        // onClick can then never fire.
        if (!message.isNullOrBlank()) {
            Spacer(Modifier.width(8.dp))
            // Remembered so the same interaction source survives recomposition; because indication
            // is null, taps show no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            Row(
                modifier = Modifier
                    .throttledClickable(
                        interactionSource = interactionSource,
                        indication = null,
                        onClick = onClick,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaText(
                    text = message,
                    color = RenbezaTheme.colors.neutral2,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(Modifier.width(8.dp))
                // Unspecified tint keeps the drawable's own colors, and the null content
                // description leaves the icon without a spoken label.
                Icon(
                    painter = painterResource(DrawableResources.ic_16_info),
                    tint = Color.Unspecified,
                    contentDescription = null,
                )
            }
        }
    }
}

@Composable
@Preview
private fun Preview1() {
    RenbezaTheme {
        TitleSection(
            title = "\uC7A5\uC18C \uBC0F \uC694\uAE08",
            message = null,
        )
    }
}

@Composable
@Preview
private fun Preview2() {
    // Unlike the first preview, this one is not wrapped in RenbezaTheme and it shows the message
    // branch.
    TitleSection(
        title = "\uC7A5\uC18C \uBC0F \uC694\uAE08",
        message = "메세지 있을때",
    )
}

/*
 * Renders a rounded, bordered card row with an optional title and a fixed message on the left and
 * a 40dp circular thumbnail on the right. The whole card accepts taps only when a thumbnail URL is
 * given.
 */
package app.ui.common2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.resources6.StringIds
import androidx.compose.ui.res.stringResource
import compose.widget.text.RenbezaText
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * The title is shown only when it is non-null and non-blank; onClick defaults to a no-op.
 */
@Composable
fun ParkingInfoSection(
    title: String?,
    thumbnailImageUrl: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {}
) {
    // Modifier order matters here: background and border share shape4, and clip comes before the
    // click modifier so touch feedback stays inside the rounded shape, while padding comes last so
    // the padded area is tappable too.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(RenbezaTheme.colors.bg2, RenbezaTheme.shapes.shape4)
            .border(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral6,
                shape = RenbezaTheme.shapes.shape4
            )
            .clip(RenbezaTheme.shapes.shape4)
            .then(
                // Clickable only when a thumbnail is present
                if (thumbnailImageUrl != null) {
                    Modifier.throttledClickable(onClick = onClick)
                } else {
                    // An empty Modifier makes then() add nothing, leaving the card inert.
                    Modifier
                }
            )
            .padding(20.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The weight takes whatever width remains after the 12dp spacer and 40dp image, so long
        // text wraps instead of pushing the image off the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // A null or blank title skips both the text and its 4dp spacer, so the message moves
            // up to the top.
            title?.let {
                if (it.isNotBlank()) {
                    RenbezaText(
                        text = it,
                        modifier = Modifier.fillMaxWidth(),
                        color = RenbezaTheme.colors.neutral1,
                        style = RenbezaTheme.typography.body1
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                }
            }
            RenbezaText(
                text = stringResource(StringIds.sharing_use_parking_info_message),
                modifier = Modifier.fillMaxWidth(),
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2
            )
        }

        Spacer(modifier = Modifier.width(12.dp))

        // The 40dp circle is laid out even when thumbnailImageUrl is null, and its null
        // contentDescription marks it as decorative.
        AsyncImage(
            model = thumbnailImageUrl,
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clip(RenbezaTheme.shapes.circle),
            contentScale = ContentScale.Crop
        )
    }
}

/**
 * A null thumbnail previews the non-clickable state.
 */
@Preview
@Composable
private fun ParkingInfoSectionPreview() {
    RenbezaTheme {
        ParkingInfoSection(
            title = "홍길동",
            thumbnailImageUrl = null
        )
    }
}

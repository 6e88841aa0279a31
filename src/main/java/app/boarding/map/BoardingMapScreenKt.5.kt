package app.boarding.map

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.booking8.ReservationCard
import app.compose2.previewBackground
import app.resources8.DrawableResources
import app.resources8.StringIds
import coil.compose.AsyncImage
import unnamed.RenbezaTheme

/**
 * A null card shows the generic credit icon and the my-card label, and never shows the tag.
 */
@Composable
private fun CardButton(card: ReservationCard?, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The fixed 24dp slot keeps the text starting at the same x for both the icon and the
        // loaded card image.
        Box(
            modifier = Modifier.width(24.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            with(card) {
                if (this == null) {
                    // A null contentDescription leaves this icon out of accessibility, since the
                    // label beside it already names it.
                    Image(
                        imageVector = ImageVector.vectorResource(DrawableResources.ic_24_credit),
                        contentDescription = null
                    )
                } else {
                    AsyncImage(
                        model = imageUrl,
                        contentDescription = name,
                        modifier = Modifier.previewBackground()
                    )
                }
            }
        }

        Spacer(modifier = Modifier.width(8.dp))

        // weight with fill = false limits the text to the width left after the fixed-width
        // siblings, so the tag and arrow stay on screen when the text is long.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val annotatedString = with(card) {
                if (this == null) {
                    AnnotatedString(stringResource(StringIds.mdrt_card_my_card))
                } else {
                    toCardInformation(this)
                }
            }

            Text(
                text = annotatedString,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.width(8.dp))

        // A null card counts as untagged, so the tag needs both checks.
        if (card != null && card.isTagged) {
            Text(
                text = stringResource(StringIds.mdrt_card_tagging),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1
            )
            // Only added with the tag, so the gap before the arrow stays 8dp whether or not the
            // tag shows.
            Spacer(modifier = Modifier.width(8.dp))
        }

        Image(
            painter = painterResource(DrawableResources.ic_16_arrow_right_big_black_02),
            contentDescription = null
        )
    }
}

/**
 * Unlike CardButton this takes a non-null card and has no trailing arrow.
 */
@Composable
internal fun CardDialogContentItem(card: ReservationCard, modifier: Modifier = Modifier) {
    // With the fixed 48dp height, 13dp vertical padding leaves 22dp for content (48 - 2 × 13),
    // enough for the 16dp image.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(RenbezaTheme.colors.bg, RoundedCornerShape(4.dp))
            .padding(horizontal = 16.dp, vertical = 13.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        with(card) {
            AsyncImage(
                modifier = Modifier
                    .size(width = 24.dp, height = 16.dp)
                    .previewBackground(),
                model = imageUrl,
                contentDescription = name
            )
        }

        Spacer(modifier = Modifier.width(8.dp))

        Row(
            modifier = Modifier.weight(1f, fill = false),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            val annotatedString = with(card) {
                toCardInformation(this)
            }

            // The row height is fixed, so the text is kept to one line and ellipsized instead of
            // wrapping as in CardButton.
            Text(
                text = annotatedString,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1
            )

            Spacer(modifier = Modifier.weight(1f))
        }

        Spacer(modifier = Modifier.width(8.dp))

        if (card.isTagged) {
            Text(
                text = stringResource(StringIds.mdrt_card_tagging),
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = RenbezaTheme.colors.primary1,
                        shape = RoundedCornerShape(2.dp)
                    )
                    .padding(horizontal = 5.dp, vertical = 2.dp),
                color = RenbezaTheme.colors.primary1,
                style = RenbezaTheme.typography.caption1
            )
        }
    }
}

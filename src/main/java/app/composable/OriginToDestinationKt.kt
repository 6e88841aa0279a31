/*
 * Draws a route summary with an origin row and a destination row, each an icon plus a label, and a
 * thin vertical line joining the two icons, all placed by ConstraintLayout. Each label shows the
 * given name in neutral1, or falls back to a title string in neutral2 when the name is null. An
 * optional smaller description appears beneath a label only when it is non-null. The destination
 * label is anchored below the origin text, and the destination icon follows that label, so the
 * height of the origin text sets where the second row starts.
 */
package app.composable

import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.resources8.DrawableResources
import app.resources8.StringIds
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.foundation.Image
import unnamed.RenbezaTheme
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

/**
 * The default icons and titles come from painterResource and stringResource, which is why they are
 * resolved in a composable parameter list. singleLine caps only the two labels at one line with an
 * ellipsis, while descriptions are never capped.
 */
@Composable
fun OriginToDestination(
    modifier: Modifier = Modifier,
    originIcon: Painter = painterResource(DrawableResources.ic_24_departureonly_big),
    originName: String? = null,
    originTitle: String = stringResource(StringIds.mdrt_select_bus_stop_get_on_title),
    originDescription: String? = null,
    destinationIcon: Painter = painterResource(DrawableResources.ic_24_destinationonly_big),
    destinationName: String? = null,
    destinationTitle: String = stringResource(StringIds.mdrt_select_bus_stop_get_off_title),
    destinationDescription: String? = null,
    singleLine: Boolean = false,
    gap: Dp = 6.dp,
) {
    // fillMaxWidth is applied before the caller's modifier via then, so anything the caller
    // passes, such as padding, acts on a full-width container.
    ConstraintLayout(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
    ) {
        // Description refs are created every time; when a description is null, nothing is
        // constrained to its ref.
        val (originImage, originTitleRef, destinationImage, destinationTitleRef, divider) = createRefs()
        val (originDescriptionRef, destinationDescriptionRef) = createRefs()
        Image(
            painter = originIcon,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(originImage) {
                    top.linkTo(parent.top)
                },
        )

        Text(
            modifier = Modifier
                .constrainAs(originTitleRef) {
                    // Width fillToConstraints makes the label span from 4dp past the icon to the
                    // parent end, so long text can wrap or ellipsize instead of overflowing.
                    top.linkTo(originImage.top)
                    start.linkTo(originImage.end, 4.dp)
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            text = originName ?: originTitle,
            color = if (originName == null) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral1,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            style = RenbezaTheme.typography.body1,
        )

        if (originDescription != null) {
            Text(
                modifier = Modifier
                    .constrainAs(originDescriptionRef) {
                        top.linkTo(originTitleRef.bottom)
                        start.linkTo(originTitleRef.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                text = originDescription,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }

        Divider(
            modifier = Modifier
                .width(1.dp)
                .constrainAs(divider) {
                    top.linkTo(originImage.bottom, (-3).dp)
                    bottom.linkTo(destinationImage.top, (-3).dp)
                    // Both icons have no horizontal constraint and so sit at the parent start;
                    // centring the line on the origin icon therefore also centres it on a
                    // destination icon of equal width.
                    start.linkTo(originImage.start)
                    end.linkTo(originImage.end)
                    height = Dimension.fillToConstraints
                },
            color = RenbezaTheme.colors.neutral5,
        )

        Image(
            painter = destinationIcon,
            contentDescription = null,
            modifier = Modifier
                .constrainAs(destinationImage) {
                    top.linkTo(destinationTitleRef.top)
                },
        )

        Text(
            modifier = Modifier
                .constrainAs(destinationTitleRef) {
                    // Placed below the origin description when shown, otherwise below the origin title
                    top.linkTo(
                        if (originDescription != null) originDescriptionRef.bottom else originTitleRef.bottom,
                        gap,
                    )
                    // Links to the start of the origin text column, so the destination text lines
                    // up with the origin text rather than with its own icon.
                    start.linkTo(
                        if (originDescription != null) originDescriptionRef.start else originTitleRef.start,
                    )
                    end.linkTo(parent.end)
                    width = Dimension.fillToConstraints
                },
            text = destinationName ?: destinationTitle,
            color = if (destinationName == null) RenbezaTheme.colors.neutral2 else RenbezaTheme.colors.neutral1,
            maxLines = if (singleLine) 1 else Int.MAX_VALUE,
            overflow = TextOverflow.Ellipsis,
            style = RenbezaTheme.typography.body1,
        )

        // The description is composed only when non-null, so the destination row adds no height
        // for a missing description.
        if (destinationDescription != null) {
            Text(
                modifier = Modifier
                    .constrainAs(destinationDescriptionRef) {
                        top.linkTo(destinationTitleRef.bottom)
                        start.linkTo(destinationTitleRef.start)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    },
                text = destinationDescription,
                color = RenbezaTheme.colors.neutral2,
                style = RenbezaTheme.typography.body2,
            )
        }
    }
}

/**
 * Uses every default, so it shows both fallback titles in neutral2 with no descriptions.
 */
@Composable
private fun OriginToDestinationPreview() {
    OriginToDestination()
}

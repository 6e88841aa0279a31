/*
 * Lays out a two-stop address card in a single ConstraintLayout: a departure icon next to a title
 * and an optional subtitle, a destination icon next to a detail line and an optional extra line,
 * and a column of small dots that joins the two icons. The icons anchor to the text rows, so the
 * icons and the connector follow the height of the text rather than fixed offsets. The two
 * optional lines collapse when their text is null or empty, and the rows below them keep their
 * spacing. A preview renders one sample card inside a bordered, padded box.
 */
package app.ui.compose

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.resources8.DrawableResources
import app.ui.image.RenbezaImage
import compose.widget.text.RenbezaText
import compose.widget.text.StyleDecorator
import compose.widget.text.toStyledText
import unnamed.RenbezaTheme

/**
 * The detail line reuses titleMaxLines and the extra line reuses subtitleMaxLines, so each pair of
 * rows shares its line limit. A dotCount of zero or less produces an empty range and draws no
 * dots.
 */
@Composable
fun AddressStepSection(
    modifier: Modifier = Modifier,
    title: String = "",
    subtitle: String? = "",
    detail: String = "",
    detailVisibility: String? = "",
    titleColor: Color = RenbezaTheme.colors.neutral1,
    subtitleColor: Color = RenbezaTheme.colors.neutral3,
    titleMaxLines: Int = 1,
    subtitleMaxLines: Int = 1,
    dotCount: Int = 6,
) {
    ConstraintLayout(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight(),
    ) {
        // All seven references are used below, each by exactly one child.
        val (titleRef, subtitleRef, detailRef, detailVisibilityRef, departureRef, destinationRef, connectorRef) = createRefs()

        RenbezaImage(
            resId = DrawableResources.ic_24_departureonly,
            contentDescription = "",
            modifier = Modifier.constrainAs(departureRef) {
                // The icon's top follows the title's top, so a taller title never shifts the icon
                // away from the first text line.
                top.linkTo(titleRef.top)
                start.linkTo(parent.start)
            },
        )
        RenbezaImage(
            resId = DrawableResources.ic_24_destinationonly,
            contentDescription = "",
            modifier = Modifier.constrainAs(destinationRef) {
                // Anchoring to the detail's top keeps the destination icon beside the detail even
                // when the rows above it grow or collapse.
                top.linkTo(detailRef.top)
                start.linkTo(parent.start)
            },
        )

        // Dotted connector between the departure and destination icons
        Column(
            modifier =
                Modifier.constrainAs(connectorRef) {
                    // The column is pinned between the departure icon's bottom plus 8dp and the
                    // destination icon's top plus 4dp. Its height still comes from its dots, so it
                    // is centred in that gap rather than stretched to fill it.
                    top.linkTo(departureRef.bottom, 8.dp)
                    bottom.linkTo(destinationRef.top, 4.dp)
                    // Linking both start and end to the departure icon centres the narrow dot
                    // column under that icon.
                    start.linkTo(departureRef.start)
                    end.linkTo(departureRef.end)
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each dot is a 2dp circle followed by a 4dp spacer, so the column is dotCount × 6dp
            // tall; the default of 6 gives 36dp, including a trailing 4dp gap after the last dot.
            for (i in 0 until dotCount) {
                Box(
                    Modifier
                        .size(2.dp)
                        .background(
                            RenbezaTheme.colors.neutral4,
                            RenbezaTheme.shapes.circle,
                        ),
                )
                Spacer(modifier = Modifier.height(4.dp))
            }
        }

        compose.widget.text.RenbezaText(
            text = title.toStyledText(StyleDecorator.Color(titleColor)),
            modifier = Modifier.constrainAs(titleRef) {
                top.linkTo(parent.top)
                // The 12dp gap after the departure icon sets the text column, and the other rows
                // align their start to this title.
                start.linkTo(departureRef.end, 12.dp)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = titleMaxLines,
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1,
        )

        compose.widget.text.RenbezaText(
            text = subtitle?.toStyledText(StyleDecorator.Color(subtitleColor)) ?: AnnotatedString.Builder().toAnnotatedString(),
            modifier = Modifier.constrainAs(subtitleRef) {
                top.linkTo(titleRef.bottom, 2.dp)
                start.linkTo(titleRef.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                // Both null and "" make the row Gone, so its reference collapses instead of
                // leaving a blank line.
                if (subtitle?.isNotEmpty() == true) {
                    visibility = Visibility.Visible
                } else {
                    visibility = Visibility.Gone
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = subtitleMaxLines,
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral2,
        )

        compose.widget.text.RenbezaText(
            text = detail,
            modifier = Modifier.constrainAs(detailRef) {
                // The third argument is the gone margin. It keeps the 18dp gap when the subtitle
                // is Gone, so the detail then sits 18dp below the title.
                top.linkTo(subtitleRef.bottom, 18.dp, 18.dp)
                start.linkTo(titleRef.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = titleMaxLines,
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1,
        )

        compose.widget.text.RenbezaText(
            text = detailVisibility ?: "",
            modifier = Modifier.constrainAs(detailVisibilityRef) {
                top.linkTo(detailRef.bottom, 2.dp)
                start.linkTo(titleRef.start)
                end.linkTo(parent.end)
                width = Dimension.fillToConstraints
                // This uses the same rule as the subtitle: the row is shown only for a non-null,
                // non-empty string.
                if (detailVisibility?.isNotEmpty() == true) {
                    visibility = Visibility.Visible
                } else {
                    visibility = Visibility.Gone
                }
            },
            overflow = TextOverflow.Ellipsis,
            maxLines = subtitleMaxLines,
            style = RenbezaTheme.typography.caption1,
            color = RenbezaTheme.colors.neutral2,
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFFFFFFFF)
@Composable
private fun AddressStepSectionPreview() {
    RenbezaTheme {
        // The outer column adds 26dp of side padding so the card's border is not drawn against the
        // preview's edges.
        Column(
            modifier = Modifier
                .wrapContentSize()
                .padding(horizontal = 26.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(modifier = Modifier.height(20.dp))
            // The modifiers apply in order: 20dp of horizontal space outside the border, then the
            // border, then 20dp vertical and 16dp horizontal padding inside it.
            AddressStepSection(
                title = "예시동",
                subtitle = "예시로 1-2, 101동 101호",
                detail = "상세",
                detailVisibility = "공용현관 비밀번호:1234",
                modifier = Modifier
                    .padding(horizontal = 20.dp)
                    .border(border = BorderStroke(1.dp, color = RenbezaTheme.colors.neutral4), shape = RenbezaTheme.shapes.shape4)
                    .padding(vertical = 20.dp, horizontal = 16.dp),
            )
        }
    }
}

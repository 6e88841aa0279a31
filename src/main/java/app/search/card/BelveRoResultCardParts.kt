/*
 * Builds the Compose pieces of a search result card: a coupon strip, a product summary row, a
 * section title, a dotted list, an expand toggle, a highlighted suggestion header, an info banner
 * and a map image with an optional caption. Every public piece applies its Modifier parameter to
 * its outermost layout first, so the caller can stack the pieces in its own column. Data arrives
 * as plain strings, resource ids or a RideProduct. The only remembered state is the toggle's
 * interaction source. Colors, type styles and shapes are all read from RenbezaTheme.
 */
package app.search.card

import unnamed.RenbezaTheme
import android.annotation.SuppressLint
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.ride.RideProduct
import app.ride.getSkipTimeText
import app.fare.getSpendTimeStrFromSec
import app.coupon.cards.getPriceText
import app.scheme.getMainInfoDescription
import app.ui.image.RenbezaImage
import coil.compose.AsyncImage
import compose.widget.text.RenbezaText
import compose.widget.text.RenbezaStartEllipsisText
import compose.widget.text.toStyledText
import compose.widget.text.StyleDecorator
import app.compose2.previewBackground
import app.compose2.throttledClickable
import app.resources8.DrawableResources
import app.resources8.StringIds

@Composable
fun AvailableCouponInform(couponText: String, modifier: Modifier = Modifier) {
    val couponBackgroundColor = RenbezaTheme.colors.primary6
    val textColor = RenbezaTheme.colors.primary1
    // Modifier order matters here. The outer padding comes before height and background, so the
    // 16dp side margins and 12dp bottom margin stay outside the colored shape. The Box then takes
    // 26 + 12 = 38dp of height, and only the inner 26dp is filled.
    Box(
        modifier = modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .height(26.dp)
            .fillMaxWidth()
            .background(couponBackgroundColor, RenbezaTheme.shapes.shape4),
        contentAlignment = Alignment.TopStart
    ) {
        // align(Center) overrides the Box's TopStart default, so the icon and text stay centered
        // in the 26dp strip.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(DrawableResources.ic_16_coupon_blue),
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(2.dp))
            // The text is held to one ellipsized line so long coupon text cannot grow the
            // fixed-height strip. The 2dp bottom padding makes the text's box taller below the
            // glyphs, so once the row centers it, the text sits 1dp higher.
            RenbezaText(
                text = couponText,
                style = RenbezaTheme.typography.caption1B,
                color = textColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                modifier = Modifier.padding(bottom = 2.dp)
            )
        }
    }
}

@Preview
@Composable
private fun CouponRecommendationPreview() {
    RenbezaTheme {
    }
}

/**
 * Shows one product in a fixed 80dp row: the image on the left, the name in the middle, and on the
 * right a column holding the optional duration above the fare and price.
 */
@Composable
fun CardMainInfo(productResult: RideProduct, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    val productTextColor = RenbezaTheme.colors.neutral2
    // clearAndSetSemantics discards the semantics of every child. A screen reader therefore hears
    // only the single description set below, not the separate texts.
    Row(
        modifier = modifier
            .height(80.dp)
            .padding(start = 12.dp, top = 0.dp, end = 16.dp, bottom = 0.dp)
            .clearAndSetSemantics {
                // The same skip flag that hides the duration column is passed into the spoken
                // description. This keeps the visible row and its accessibility text consistent.
                contentDescription = productResult.getMainInfoDescription(
                    context = context,
                    skipTimeDescription = productResult.getSkipTimeText()
                )
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The description is null because the row-level description already covers the image.
        AsyncImage(
            modifier = Modifier
                .size(48.dp)
                .previewBackground(),
            model = productResult.productImage,
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(6.dp))
        // weight(1f) measures the name after the image, spacers and right column, giving it only
        // the leftover width. The name is therefore the part that ellipsizes when space runs
        // short.
        RenbezaText(
            modifier = Modifier
                .padding(bottom = 2.dp)
                .weight(1f),
            text = productResult.displayName,
            style = RenbezaTheme.typography.body1,
            color = productTextColor,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier.padding(bottom = 2.dp),
            horizontalAlignment = Alignment.End
        ) {
            // 시간 정보를 건너뛰는 상품은 소요 시간을 표시하지 않음.
            if (productResult.getSkipTimeText().not()) {
                // Public transport shows totalTime with hasTotalPrefix = true. Every other product
                // shows time and uses the function's default for that flag.
                val timeText = if (productResult is RideProduct.PublicTransport) {
                    context.getSpendTimeStrFromSec(
                        seconds = productResult.totalTime, hasTotalPrefix = true
                    )
                } else {
                    context.getSpendTimeStrFromSec(
                        seconds = productResult.time
                    )
                }
                RenbezaText(
                    text = timeText,
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1
                )
                // This spacer lives inside the branch, so when the duration is hidden, the fare
                // row moves up with no leftover gap.
                Spacer(modifier = Modifier.height(4.dp))
            }
            // The fare row puts fareDesc and the price text side by side, 4dp apart. The price is
            // drawn in primary1 to stand out from the neutral description.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                RenbezaStartEllipsisText(
                    text = productResult.fareDesc,
                    color = productTextColor,
                    style = RenbezaTheme.typography.body2,
                    alignment = Alignment.CenterEnd,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(4.dp))
                RenbezaText(
                    text = productResult.getPriceText(context = context),
                    style = RenbezaTheme.typography.body1B,
                    color = RenbezaTheme.colors.primary1,
                    maxLines = 1
                )
            }
        }
    }
}

@SuppressLint("UnrememberedMutableInteractionSource")
@Preview()
@Composable
private fun CardMainInfoPreview() {
    RenbezaTheme {

    }
}

/**
 * Shows a fixed section title from a string resource; it takes no text parameter. The 40dp top
 * padding separates it from the content above.
 */
@Composable
fun CardTypeTitle(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        val stringId = StringIds.integrated_search_result_reservation_title
        // BottomStart only matters when the caller's modifier makes the Box taller than the text;
        // otherwise the Box simply wraps the text.
        RenbezaText(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomStart)
                .padding(top = 40.dp, bottom = 6.dp)
                .semantics {
                    // Marking the title as a heading lets screen reader users jump between
                    // sections.
                    heading()
                },
            text = stringResource(stringId),
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1
        )
    }
}

@Preview()
@Composable
private fun CardTypeTitlePreview() {
    RenbezaTheme {

    }
}

/**
 * Places each item in its own dot-prefixed row. The optional header and footer get the same dot
 * and sit before and after the items. Rows are spaced 8dp apart, so a header plus three items
 * makes four rows with 3 × 8 = 24dp of gaps. An empty list with no header or footer produces an
 * empty Column.
 */
@Composable
fun <T> DotList(
    itemList: List<T>,
    itemContent: @Composable RowScope.(T) -> Unit,
    modifier: Modifier = Modifier,
    header: (@Composable RowScope.() -> Unit)? = null,
    footer: (@Composable RowScope.() -> Unit)? = null,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(space = 8.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // A null header adds no row, so no extra 8dp gap appears at the top.
        header?.let {
            DotItem {
                header()
            }
        }
        itemList.forEach { item ->
            DotItem {
                itemContent(item)
            }
        }
        footer?.let {
            DotItem {
                footer()
            }
        }
    }
}

/**
 * Draws the info dot, then a 4dp gap, then the content. heightIn(max = 24dp) means the content is
 * measured with at most 24dp of height.
 */
@Composable
private fun DotItem(
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier.heightIn(max = 24.dp)
    ) {
        RenbezaImage(resId = DrawableResources.ic_08_infodot, contentDescription = null)
        Spacer(modifier = Modifier.width(4.dp))
        content()
    }
}

@Preview()
@Composable
private fun DotListPreview() {
    RenbezaTheme {

    }
}

/**
 * A 36dp full-width tap area showing a label and an arrow. Only the arrow reflects expanded, so
 * the caller must pass the matching label through textRes.
 */
@Composable
fun ShowDetailButton(
    expanded: Boolean,
    @StringRes textRes: Int,
    onButtonClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // role = Button describes the area to accessibility services. indication = null removes the
    // visual press feedback. The interaction source is remembered so the same instance survives
    // recomposition.
    Box(
        modifier = modifier
            .height(36.dp)
            .fillMaxWidth()
            .throttledClickable(
                onClick = onButtonClick,
                role = Role.Button,
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
            ),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.align(Alignment.TopCenter),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            RenbezaText(
                modifier = Modifier.padding(bottom = 2.dp),
                text = stringResource(textRes),
                style = RenbezaTheme.typography.body2,
                color = RenbezaTheme.colors.neutral2
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The icon switches between the unfold arrow when expanded and the down arrow when
            // collapsed.
            Image(
                painter = painterResource(
                    if (expanded) {
                        DrawableResources.ic_16_arrow_unfold
                    } else {
                        DrawableResources.ic_16_arrow_down
                     }
                ),
                contentDescription = null,
            )
        }
    }
}

@Preview()
@Composable
private fun ShowDetailButtonPreview() {
    RenbezaTheme {

    }
}

/**
 * Shows the suggestion text, run through toStyledText with ColorHighlight, above a full-width
 * divider.
 */
@Composable
fun SuggestionTextHeader(suggestionText: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RenbezaText(
            modifier = Modifier.padding(
                horizontal = 16.dp,
                vertical = 14.dp
            ),
            text = suggestionText.toStyledText(StyleDecorator.ColorHighlight),
            style = RenbezaTheme.typography.body2B,
            color = RenbezaTheme.colors.neutral1
        )
        // The horizontal padding comes after fillMaxWidth, so the 1dp line is inset 16dp from each
        // edge rather than running edge to edge.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(
                    horizontal = 16.dp
                ),
            color = RenbezaTheme.colors.neutral6
        )
    }
}

@Preview()
@Composable
private fun SuggestionTextPreview() {
    RenbezaTheme {

    }
}

@Composable
fun VerticalInfoBanner(
    iconUrl: String?,
    contentText: String,
    modifier: Modifier = Modifier
) {
    // The first padding is the outer margin and the second, after background, is the 12dp inner
    // padding inside the rounded shape8 box. The banner is at least 40dp tall.
    Row(
        modifier = modifier
            .padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 12.dp)
            .fillMaxWidth()
            .heightIn(min = 40.dp)
            .background(RenbezaTheme.colors.bg, RenbezaTheme.shapes.shape8)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // When iconUrl is null, both the icon and its 4dp spacer are left out, so the text starts
        // right at the inner padding.
        iconUrl?.let {
            AsyncImage(
                modifier = Modifier.size(18.dp).previewBackground(),
                model = it,
                contentDescription = null
            )
            Spacer(modifier = Modifier.width(4.dp))
        }
        // The text is held to one ellipsized line, so a long message is cut off rather than making
        // the banner taller.
        RenbezaText(
            text = contentText.toStyledText(StyleDecorator.ColorHighlight),
            style = RenbezaTheme.typography.body2,
            color = RenbezaTheme.colors.neutral2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            modifier = Modifier.padding(bottom = 2.dp)
        )
    }
}

@Preview()
@Composable
private fun VerticalInfoBannerPreview() {
    RenbezaTheme {

    }
}

/**
 * Shows a map image 140dp tall, with an optional one-line caption bar laid over its bottom edge.
 */
@Composable
fun VerticalMapInfo(
    mapImageUrl: String,
    modifier: Modifier = Modifier,
    description: String? = null,
) {
    // clip(shape8) rounds the corners of both the image and the caption bar, since both are drawn
    // inside this Box.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(RenbezaTheme.shapes.shape8)
            .clearAndSetSemantics {
                // The description is exposed for accessibility only when one is given, followed by
                // the fixed map label. For example, description "A" yields "A. " followed by the
                // label; with null, only the label is read.
                contentDescription = buildString {
                    description?.let {
                        append("$description. ")
                    }
                    append("지도 이미지. ")
                }
            },
        contentAlignment = Alignment.BottomCenter
    ) {
        // ContentScale.Crop scales the image to cover the full width and the 140dp height,
        // cropping any overflow.
        AsyncImage(
            modifier = Modifier.fillMaxWidth().height(140.dp).previewBackground(),
            model = mapImageUrl,
            contentScale = ContentScale.Crop,
            contentDescription = null
        )

        // The caption bar is declared after the image, so it draws on top of it. The Box's
        // BottomCenter alignment pins the 24dp bar to the image's bottom edge.
        if (description != null) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(24.dp)
                    .background(RenbezaTheme.colors.neutral3)
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                RenbezaText(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 2.dp),
                    text = description,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2,
                    color = RenbezaTheme.colors.primary2,
                )
            }
        }
    }
}

@Preview()
@Composable
private fun VerticalMapInfoPreview() {
    RenbezaTheme {

    }
}

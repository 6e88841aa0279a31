/*
 * Renders a parking search result as a Compose card: a fixed-height main info row (image, name,
 * travel time, fare, price), an optional suggestion header, top banner and coupon notice, and an
 * expandable section with a static map and a dotted list of extra details. ParkingCard owns the
 * expansion flag, saves it across recreation and passes it along with the product to its click
 * callback. The detail button flips the flag and logs only when opening. Each detail line's text
 * goes through BadgeType.removeBadgeSymbol for display, while BadgeType.getBadgeType picks an
 * optional coloured badge drawn after it.
 */
package app.search.card

import analytics2.logTiara
import analytics.tiara.LocalAnalyticsAdapter
import app.compose2.previewBackground
import app.compose2.throttledClickable
import app.coupon.cards.SearchResultLogger
import app.coupon.cards.getPriceText
import app.fare.getSpendTimeStrFromSec
import com.kakao.taxi.R
import search3.SearchSamples
import app.ride.BelveRoUserInfo.UserGroup
import app.ride.RideProduct
import app.ride.RideProduct.PublicTransport
import app.ride.getSkipTimeText
import app.scheme.getMainInfoDescription
import compose.widget.text.RenbezaStartEllipsisText
import compose.widget.text.RenbezaText
import unnamed.RenbezaTheme
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage

/**
 * Card for one parking product. The whole column is one throttled click target, and the
 * ShowDetailButton inside it toggles the expanded section. userGroup may be null and is only
 * forwarded to the analytics payload.
 */
@Composable
internal fun ParkingCard(
    parking: RideProduct.ParkingProduct,
    userGroup: UserGroup?,
    onCardClick: (Pair<RideProduct, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Read here during composition because the button's click lambda runs outside composition and
    // cannot read a CompositionLocal itself.
    val analyticsAdapter = LocalAnalyticsAdapter.current
    // Starts collapsed and survives configuration changes, so a rotated screen keeps an open card
    // open.
    var isExpanded by rememberSaveable { mutableStateOf(false) }

    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
    ) {
        Column(
            modifier =
                Modifier
                    .throttledClickable {
                        // The callback receives the product paired with the current expansion
                        // state, e.g. (parking, true) while the map and details are showing.
                        onCardClick(parking to isExpanded)
                    }
                    .semantics(mergeDescendants = true) {
                        // mergeDescendants folds the children's semantics into this node, so
                        // accessibility services treat the card as a single button.
                        role = Role.Button
                    },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header is composed only when suggestionText is non-null.
            parking.suggestionText?.let {
                SuggestionTextHeader(it)
            }

            ParkingCardMainInfo(parking)

            // Copied to a local so the null check smart-casts; a smart cast does not work directly
            // on another class's property like parking.topBanner.
            val topBanner = parking.topBanner
            if (topBanner != null) {
                VerticalInfoBanner(topBanner.prefixIconUrl, topBanner.title)
            }

            // The map and details enter and leave with an animation, and once the exit finishes
            // they are removed from composition.
            AnimatedVisibility(visible = isExpanded) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    VerticalMapInfo(
                        mapImageUrl = parking.staticMapUrl,
                        description = parking.parkingLotName,
                    )
                    // The spacers wrap the list only when it has entries, so an empty
                    // additionalCardInfo leaves the map directly above the coupon notice.
                    if (parking.additionalCardInfo.isNotEmpty()) {
                        Spacer(Modifier.height(16.dp))
                        // Only each item's title is shown; the item is rendered through
                        // ParkingDetailContent, so badge handling applies here too.
                        DotList(parking.additionalCardInfo, {
                            ParkingDetailContent(it.title)
                        })
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }

            parking.couponText?.let {
                AvailableCouponInform(it)
            }

            // The same flag drives the button's look and the AnimatedVisibility above, so both
            // change in one recomposition.
            ShowDetailButton(
                expanded = isExpanded,
                textRes = R.string.integrated_search_result_card_more,
                onButtonClick = {
                    // Log only when the card is being expanded
                    if (!isExpanded) {
                        // The payload carries the product code, the banner title (null when there
                        // is no banner) and the possibly-null user group.
                        analyticsAdapter.logTiara(
                            SearchResultLogger.showResultDetail(
                                parking.productCode,
                                parking.topBanner?.title,
                                userGroup,
                            ),
                        )
                    }
                    isExpanded = !isExpanded
                },
            )
        }
    }
}

/**
 * Row of fixed 80dp height that accepts any RideProduct, not only parking. Time, fare and price
 * are right-aligned in the space left after the image and name.
 */
@Composable
internal fun ParkingCardMainInfo(
    product: RideProduct,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    Row(
        modifier =
            modifier
                .height(80.dp)
                .padding(
                    start = 12.dp,
                    end = 16.dp,
                )
                .clearAndSetSemantics {
                    // clearAndSetSemantics discards the image and text semantics below and
                    // replaces them with one description. That description is built with the same
                    // skip-time flag that decides whether the time line is drawn.
                    contentDescription = product.getMainInfoDescription(context, product.getSkipTimeText())
                },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // No description of its own, because the row's replacement description already covers it.
        AsyncImage(
            model = product.productImage,
            contentDescription = null,
            modifier =
                Modifier
                    .size(48.dp)
                    .previewBackground(),
        )

        Spacer(Modifier.width(6.dp))

        RenbezaText(
            text = product.displayName,
            modifier = Modifier.padding(bottom = 2.dp),
            color = RenbezaTheme.colors.neutral2,
            style = RenbezaTheme.typography.body1,
        )

        Spacer(Modifier.width(8.dp))

        // weight(1f) gives this column whatever width the image, name and spacers leave, so the
        // name keeps its natural width and the fare column absorbs shortage.
        Column(
            modifier =
                Modifier
                    .weight(1f)
                    .padding(bottom = 2.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            // When getSkipTimeText() is true, both the time line and its 4dp spacer are omitted,
            // leaving only the fare row.
            if (!product.getSkipTimeText()) {
                val timeText =
                    if (product is PublicTransport) {
                        // Public transport formats totalTime with the extra true argument. Every
                        // other product formats its time field with the default.
                        context.getSpendTimeStrFromSec(product.totalTime, true)
                    } else {
                        context.getSpendTimeStrFromSec(product.time)
                    }
                RenbezaText(
                    text = timeText,
                    color = RenbezaTheme.colors.neutral1,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body1B,
                )
                Spacer(Modifier.height(4.dp))
            }

            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Weighted so the fare description takes the leftover width in this row while the
                // price beside it keeps its full single line.
                RenbezaStartEllipsisText(
                    text = product.fareDesc,
                    modifier = Modifier.weight(1f),
                    color = RenbezaTheme.colors.neutral2,
                    alignment = Alignment.CenterEnd,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body2,
                )
                Spacer(Modifier.width(4.dp))
                RenbezaText(
                    text = product.getPriceText(context),
                    color = RenbezaTheme.colors.primary1,
                    maxLines = 1,
                    style = RenbezaTheme.typography.body1B,
                )
            }
        }
    }
}

/**
 * Preview of the collapsed card with sample parking data and no user group.
 */
@Preview
@Composable
private fun ParkingCardPreview() {
    RenbezaTheme {
        ParkingCard(
            parking = SearchSamples.parking,
            userGroup = null,
            onCardClick = {},
            modifier = Modifier,
        )
    }
}

@Preview
@Composable
private fun ParkingDetailCardPreview() {
    RenbezaTheme {
        ParkingDetailCard(
            parking = SearchSamples.parking.copy(parkingLotName = "이 주차장의 이름은 매우 기니까 조심"),
            onClick = { },
        )
    }
}

/**
 * One detail line: a dot icon, the text with any badge marker removed (at most two lines), then an
 * optional badge.
 */
@Composable
private fun ParkingDetailContent(
    text: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start,
    ) {
        // With Top alignment, the 6dp top padding lowers the dot from the row's top edge toward
        // the first text line.
        Image(
            painter = painterResource(R.drawable.ic_08_infodot),
            contentDescription = null,
            modifier = Modifier.padding(top = 6.dp),
        )

        Spacer(Modifier.width(4.dp))

        RenbezaText(
            text = BadgeType.removeBadgeSymbol(text),
            modifier = Modifier.weight(1f, fill = false),
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )

        // The badge is looked up from the raw text, not the stripped text. A null result adds
        // neither the spacer nor the badge.
        BadgeType.getBadgeType(text)?.let {
            Spacer(Modifier.width(4.dp))

            ParkingDetailContentBadge(it, Modifier.padding(top = 1.dp))
        }
    }
}

@Composable
private fun ParkingDetailContentBadge(
    badge: BadgeType,
    modifier: Modifier = Modifier,
) {
    // The when has no else branch, so it must cover every BadgeType constant. Each branch yields
    // background colour, text colour and a fixed Korean label.
    val (backgroundColor, textColor, text) =
        when (badge) {
            // The lowest-price badge uses a literal ARGB colour with a low alpha byte instead of a
            // theme colour, giving a faint tint behind primary8 text.
            BadgeType.LOWEST_PRICE -> Triple(Color(0x1AFF7A00), RenbezaTheme.colors.primary8, "최저가")

            BadgeType.SHORTEST_DISTANCE ->
                Triple(RenbezaTheme.colors.primary6_1, RenbezaTheme.colors.primary1, "최단거리")
        }

    RenbezaText(
        text = text,
        modifier =
            modifier
                .background(backgroundColor, RenbezaTheme.shapes.shape4)
                .padding(horizontal = 4.dp, vertical = 2.dp),
        color = textColor,
        style = RenbezaTheme.typography.caption2B,
    )
}

/**
 * Bordered, flat card showing the static map with the lot name in a strip across its bottom. A
 * click hands the whole product to onClick.
 */
@Composable
private fun ParkingDetailCard(
    parking: RideProduct.ParkingProduct,
    onClick: (RideProduct.ParkingProduct) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier =
            modifier
                .throttledClickable {
                    onClick(parking)
                }
                .semantics {
                    // Unlike ParkingCard, this semantics block does not merge descendants.
                    role = Role.Button
                },
        shape = RenbezaTheme.shapes.shape8,
        border =
            BorderStroke(
                width = 1.dp,
                color = RenbezaTheme.colors.neutral6,
            ),
        elevation = 0.dp,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // BottomCenter alignment lays the 22dp name strip over the lower edge of the 108dp map
            // instead of below it.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.BottomCenter,
            ) {
                AsyncImage(
                    model = parking.staticMapUrl,
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(108.dp)
                            .previewBackground(),
                    contentScale = ContentScale.Crop,
                )

                Box(
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(22.dp)
                            .background(RenbezaTheme.colors.neutral3)
                            .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    RenbezaText(
                        text = parking.parkingLotName,
                        modifier = Modifier.fillMaxWidth(),
                        color = RenbezaTheme.colors.primary2,
                        style = RenbezaTheme.typography.caption1,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

@Preview
@Composable
private fun ParkingDetailContentListPreview() {
    RenbezaTheme {
        // The items vary in length so the two-line ellipsis and short-line layouts can be
        // compared.
        ParkingDetailContentList(
            items =
                listOf(
                    "10분당 1,000원",
                    "가나다라마사아자차카타파하아아아아아",
                    "최저가 50원",
                    "가",
                    "머ㅏㅐㄴ머뱌머나냐ㅐㅑㅁㄴ어ㅓㄹ더ㅐㅑㅣ더ㅐㄹ머ㅔㅑㅐㅁㄴㅇㅈㄹ",
                ),
        )
    }
}

@Preview
@Composable
private fun ParkingDetailContentPreview() {
    RenbezaTheme {
        ParkingDetailContent(
            text = "1000원 / 10분",
        )
    }
}

@Preview
@Composable
private fun ParkingDetailContentBadgePreview() {
    RenbezaTheme {
        ParkingDetailContentBadge(
            BadgeType.LOWEST_PRICE,
        )
    }
}

@Composable
private fun ParkingDetailContentList(
    items: List<String>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 12.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Spacers go only between items: n items get n−1 10dp gaps (five preview items give four).
        // An empty list draws only the 16dp vertical padding.
        items.forEachIndexed { index, content ->
            if (index != 0) Spacer(Modifier.height(10.dp))
            ParkingDetailContent(content)
        }
    }
}

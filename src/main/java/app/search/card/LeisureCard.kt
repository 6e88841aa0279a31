/*
 * Renders a search-result card for a leisure product. The card shows its main info, an optional
 * top banner and optional coupon text, plus a toggle button that expands a section with an image
 * and a bulleted info list headed by colored labels. The expansion flag is held in
 * rememberSaveable, so it survives recreation, and it is shared by the card click, the animated
 * section and the toggle button. Opening the details, but not closing them, sends an analytics
 * event. Labels parse their colors from strings and fall back to theme colors when parsing yields
 * null.
 */
package app.search.card

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.logTiara
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.compose2.previewBackground
import app.compose2.throttledClickable
import app.coupon.cards.SearchResultLogger
import app.resources8.StringIds
import app.ride.BelveRoUserInfo
import app.ride.RideProduct
import app.ui.util.parseColorSafely
import compose.widget.text.RenbezaText
import coil.compose.AsyncImage
import androidx.compose.foundation.layout.RowScope
import unnamed.RenbezaTheme

@Composable
fun LeisureCard(
    leisure: RideProduct.LeisureCard,
    userGroup: BelveRoUserInfo.UserGroup?,
    onCardClick: (Pair<RideProduct, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val adapter = LocalAnalyticsAdapter.current
    // Single source of truth for expansion; the click handler, AnimatedVisibility and
    // ShowDetailButton all read it, and only the button writes it.
    val isExpanded = rememberSaveable { mutableStateOf(false) }

    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier =
            Modifier
                .throttledClickable {
                    // The caller receives the current flag with the product, e.g. (leisure, true)
                    // if the user opened the details before tapping the card.
                    onCardClick(leisure to isExpanded.value)
                }
                .semantics(mergeDescendants = true) {
                    role = Role.Button
                }
        ) {
            CardMainInfo(leisure)

            leisure.topBanner?.let { topBanner ->
                VerticalInfoBanner(
                    iconUrl = topBanner.prefixIconUrl,
                    contentText = topBanner.title
                )
            }

            // The expanded section animates in and out; its children are composed only while
            // visible or animating.
            AnimatedVisibility(visible = isExpanded.value) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    // No image slot or placeholder is laid out when the URL is null.
                    leisure.mainImageUrl?.let { imageUrl ->
                        AsyncImage(
                            imageUrl,
                            contentDescription = null,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .height(140.dp)
                                .clip(RenbezaTheme.shapes.shape8)
                                .previewBackground()
                        )
                    }

                    // Both spacers and the list appear only when there is info to list, so labels
                    // are never shown when additionalCardInfo is empty, even if labelList is not.
                    if (leisure.additionalCardInfo.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(16.dp))
                        DotList(
                            itemList = leisure.additionalCardInfo,
                            itemContent = { item ->
                                RenbezaText(text = item.title)
                            },
                            header = leisure.labelList.takeIf { it.isNotEmpty() }?.let {
                                // The header is null when labelList is empty, so DotList gets no
                                // header; otherwise the lambda lays the labels out in a row with
                                // 4dp between them.
                                val labelRow: @Composable RowScope.() -> Unit = {
                                    Row(
                                        verticalAlignment = Alignment.Top,
                                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                                    ) {
                                        it.forEach {
                                            LeisureLabel(it)
                                        }
                                    }
                                }
                                labelRow
                            },
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                    }

                }
            }

            leisure.couponText?.let {
                AvailableCouponInform(
                    couponText = it,
                )
            }

            // The old flag is checked before it is flipped, so logging fires only on the
            // false-to-true transition.
            ShowDetailButton(expanded = isExpanded.value, textRes = StringIds.integrated_search_result_card_more, onButtonClick = {
                // Only opening the details is logged.
                if (!isExpanded.value) {
                    val prodCode = leisure.productCode
                    // The banner title is passed as the caller and is null when the product has no
                    // top banner.
                    val caller = leisure.topBanner?.title
                    adapter.logTiara(SearchResultLogger.showResultDetail(prodCode, caller, userGroup))
                }
                isExpanded.value = !isExpanded.value
            })
        }
    }
}

@Composable
private fun LeisureCardPreview() {
    RenbezaTheme {
    }
}

@Composable
private fun LeisureLabel(
    label: RideProduct.Label,
    modifier: Modifier = Modifier,
) {
    Card(
        shape = RoundedCornerShape(2.dp),
        backgroundColor = label.bgColor.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.bg,
        elevation = 0.dp,
        modifier = modifier,
    ) {
        // The 22dp minimum height keeps short labels at a uniform height; the text overrides the
        // TopStart default with its own center alignment.
        Box(
            modifier =
            Modifier
                .heightIn(min = 22.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            RenbezaText(
                text = label.text,
                modifier =
                Modifier.padding(horizontal = 6.dp)
                    .padding(bottom = 1.dp)
                    .align(Alignment.Center),
                color = label.textColor.parseColorSafely()?.let { Color(it) } ?: RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.caption2,
            )
        }
    }
}

/*
 * Renders one bike or kickboard search result as a tappable card that can expand to show a static
 * map and a dotted list of extra info. A single saveable expanded flag drives both the animated
 * detail section and the show-detail button. Tapping the card body passes the product and the
 * current flag to onCardClick. The button flips the flag and logs a detail event through the
 * analytics adapter taken from the composition local.
 */
package app.search.card

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.AnalyticsAdapter
import analytics2.logTiara
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.compose2.throttledClickable
import app.coupon.cards.SearchResultLogger
import app.resources8.StringIds
import app.ride.BelveRoUserInfo
import app.ride.RideProduct
import unnamed.RenbezaTheme
import search3.SearchSamples

@Composable
fun BikeKickBoardCard(
    bikeKickBoard: RideProduct.Bike,
    userGroup: BelveRoUserInfo.UserGroup?,
    onCardClick: (Pair<RideProduct, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val analyticsAdapter: AnalyticsAdapter = LocalAnalyticsAdapter.current
    // rememberSaveable keeps the flag through recomposition and saved-state restoration, such as
    // configuration changes, and each card starts collapsed.
    var expanded by rememberSaveable { mutableStateOf(false) }

    Card(
        shape = RenbezaTheme.shapes.shape8,
        modifier = modifier,
    ) {
        // The whole column is one throttled click target, and merged semantics make screen readers
        // announce the card as a single button. The lambda reads expanded at click time, so a tap
        // after opening the details sends (product, true).
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = Modifier
                .throttledClickable(
                    role = Role.Button,
                    onClick = { onCardClick(bikeKickBoard to expanded) },
                )
                .semantics(mergeDescendants = true) {},
        ) {
            // The main info always shows; everything below depends on the product's optional
            // fields or on the expanded flag.
            CardMainInfo(bikeKickBoard)

            // The banner row appears only when the product has a top banner, and it stays visible
            // while collapsed.
            if (bikeKickBoard.topBanner != null) {
                VerticalInfoBanner(
                    iconUrl = bikeKickBoard.topBanner.prefixIconUrl,
                    contentText = bikeKickBoard.topBanner.title,
                )
            }

            // The map and extra info are composed only while expanded, plus the exit animation.
            AnimatedVisibility(visible = expanded) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    VerticalMapInfo(bikeKickBoard.staticMapUrl)
                    // The spacers sit inside this check, so an empty info list leaves no blank gap
                    // under the map.
                    if (bikeKickBoard.additionalCardInfo.isNotEmpty()) {
                        Spacer(Modifier.height(16.dp))
                        DotList(
                            bikeKickBoard.additionalCardInfo,
                            {
                                Text(
                                    text = it.title,
                                    style = RenbezaTheme.typography.body2,
                                    color = RenbezaTheme.colors.neutral2,
                                )
                            },
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }

            // The coupon notice sits outside the animated block, so it shows in both states
            // whenever the coupon text is non-null.
            if (bikeKickBoard.couponText != null) {
                AvailableCouponInform(couponText = bikeKickBoard.couponText)
            }

            ShowDetailButton(
                expanded = expanded,
                textRes = StringIds.integrated_search_result_card_more,
                onButtonClick = {
                    // The detail event is logged only when the card is being expanded.
                    if (!expanded) {
                        // The payload carries a null banner title when there is no banner, and a
                        // null userGroup as passed in.
                        analyticsAdapter.logTiara(
                            SearchResultLogger.showResultDetail(
                                productCode = bikeKickBoard.productCode,
                                bannerText = bikeKickBoard.topBanner?.title,
                                userGroup = userGroup,
                            ),
                        )
                    }
                    expanded = expanded.not()
                },
            )
        }
    }
}

@Preview
@Composable
private fun BikeKickBoardCardPreview() = RenbezaTheme {
    Column(
        modifier = Modifier.padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(24.dp),
    ) {
        // Three identical cards show the spacing between results, and each keeps its own expanded
        // state.
        repeat(3) {
            BikeKickBoardCard(
                bikeKickBoard = SearchSamples.bike,
                userGroup = null,
                onCardClick = {},
                modifier = Modifier.padding(horizontal = 20.dp),
            )
        }
    }
}

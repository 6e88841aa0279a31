/*
 * Renders a search-result card for an electric-vehicle charging product, with a collapsible
 * details section holding a map, info rows and per-type charger availability. EVChargingCard keeps
 * one saveable flag that drives both the animated details area and the expand button. The same
 * flag is passed to the caller on card clicks. The charger-availability footer goes through
 * ChargerUsageStateList, which filters and caps the charger types before drawing one
 * ChargerUsageState badge for each.
 */
package app.search.card

import analytics.tiara.LocalAnalyticsAdapter
import analytics2.logTiara
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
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
import androidx.compose.ui.semantics.role
import search3.SearchSamples
import compose.widget.text.RenbezaText
import app.ride.ElectricChargerAvailable
import app.ride.BelveRoUserInfo
import app.ride.RideProduct
import unnamed.RenbezaTheme

@Composable
fun EVChargingCard(
    evCharging: RideProduct.EVCharging,
    userGroup: BelveRoUserInfo.UserGroup?,
    onCardClick: (Pair<RideProduct, Boolean>) -> Unit,
    modifier: Modifier = Modifier,
) {
    val analytics = LocalAnalyticsAdapter.current
    // rememberSaveable keeps the expanded state across recomposition and saved-instance restores,
    // so the card does not collapse on rotation.
    var detailsVisible by rememberSaveable { mutableStateOf(false) }

    Card(
        modifier = modifier,
        shape = RenbezaTheme.shapes.shape8,
    ) {
        Column(
            modifier = Modifier
                .throttledClickable {
                    // Passes the product together with whether details are currently expanded,
                    // letting the click handler react to the card's visible state.
                    onCardClick(evCharging to detailsVisible)
                }
                .semantics(mergeDescendants = true) {
                    // Merging descendants makes accessibility services announce the whole card as
                    // a single button instead of its separate texts.
                    role = Role.Button
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            CardMainInfo(
                productResult = evCharging,
            )

            // The banner is drawn only when the product has one; a null topBanner adds nothing to
            // the layout.
            evCharging.topBanner?.also { banner ->
                VerticalInfoBanner(
                    iconUrl = banner.prefixIconUrl,
                    contentText = banner.title,
                )
            }

            // Everything inside this block appears and disappears with an animation whenever
            // detailsVisible flips.
            AnimatedVisibility(
                visible = detailsVisible,
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    VerticalMapInfo(
                        mapImageUrl = evCharging.staticMapUrl,
                        description = evCharging.stationName,
                    )

                    // The info list and its two 16dp spacers are skipped entirely when
                    // additionalCardInfo is empty, so no blank gap or charger footer is left
                    // behind.
                    if (evCharging.additionalCardInfo.isNotEmpty()) {
                        Spacer(Modifier.height(16.dp))
                        DotList(
                            itemList = evCharging.additionalCardInfo,
                            itemContent = EVChargingCardSingletons.lambda1,
                            footer = {
                                ChargerUsageStateList(evCharging.chargerAvailable)
                            },
                        )
                        Spacer(Modifier.height(16.dp))
                    }
                }
            }

            evCharging.couponText?.also { text ->
                AvailableCouponInform(couponText = text)
            }

            ShowDetailButton(
                expanded = detailsVisible,
                textRes = StringIds.integrated_search_result_card_more,
                onButtonClick = {
                    if (!detailsVisible) {
                        // The detail-view event is logged only when the section is about to open,
                        // because detailsVisible still holds the old value here; collapsing logs
                        // nothing.
                        analytics.logTiara(
                            SearchResultLogger.showResultDetail(
                                productCode = evCharging.productCode,
                                bannerText = evCharging.topBanner?.title,
                                userGroup = userGroup,
                            ),
                        )
                    }
                    detailsVisible = !detailsVisible
                },
            )
        }
    }
}

/**
 * Draws one charger type as a small bordered square holding a one-character label, followed by an
 * "available/total" count. A null or zero available count switches the whole badge to neutral
 * colours. For example, available=3 and total=5 gives primary colours and "3/5", while
 * available=null and total=5 gives neutral colours and "-/5".
 */
@Composable
internal fun ChargerUsageState(
    typeString: String,
    available: Int?,
    total: Int,
    modifier: Modifier = Modifier,
) {
    val (borderColor, backgroundColor, textColor) = if (available != null && available != 0) {
        Triple(RenbezaTheme.colors.primary1_2, RenbezaTheme.colors.primary6, RenbezaTheme.colors.primary1)
    } else {
        Triple(RenbezaTheme.colors.neutral5, RenbezaTheme.colors.neutral6, RenbezaTheme.colors.neutral2)
    }
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        Card(
            modifier = Modifier.size(20.dp),
            backgroundColor = backgroundColor,
            shape = RoundedCornerShape(2.dp),
            elevation = 0.dp,
            border = BorderStroke(1.dp, borderColor),
        ) {
            Box(contentAlignment = Alignment.TopStart) {
                RenbezaText(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .padding(bottom = 2.dp),
                    text = typeString,
                    style = RenbezaTheme.typography.caption1,
                    color = textColor,
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        // A null availability is shown as "-" rather than 0, so an unknown count stays distinct
        // from a known zero even though both use neutral colours.
        RenbezaText(
            text = "${available ?: "-"}/$total",
            color = RenbezaTheme.colors.neutral1,
            style = RenbezaTheme.typography.body2,
        )
    }
}

@Composable
private fun ChargerUsageStateList(
    stats: ElectricChargerAvailable,
    modifier: Modifier = Modifier,
) {
    // The candidates are checked in a fixed order (slow, rapid, Tesla), types with no chargers are
    // dropped, and at most two survive. If slow has total 0, rapid 4 and Tesla 2, then rapid and
    // Tesla are shown. If all three have chargers, Tesla is cut.
    val list = listOf(
        stats.slowChargerStats to "완",
        stats.rapidChargerStats to "급",
        stats.teslaChargerStats to "테",
    ).filter { (chargerStats, _) ->
        chargerStats.total > 0
    }.take(2) // 최대 2개까지만 표시

    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Each entry carries its own ready and total counts into a badge, and the Row spaces the
        // badges 8dp apart.
        list.forEach { (chargerStats, type) ->
            ChargerUsageState(
                typeString = type,
                available = chargerStats.ready,
                total = chargerStats.total,
            )
        }
    }
}

/**
 * Preview of a single badge in its available (primary-coloured) state, showing "1/1".
 */
@Preview
@Composable
private fun ChargerUsageStatePreview() {
    RenbezaTheme {
        ChargerUsageState(
            typeString = "완",
            available = 1,
            total = 1,
        )
    }
}

@Preview
@Composable
private fun EVChargingCardPreview() {
    RenbezaTheme {
        // The preview card uses the shared sample with a coupon text filled in, so the coupon
        // notice row is rendered, and it passes a null user group.
        val evCharging = SearchSamples.evCharging.copy(
            couponText = "3회 추가 무료",
        ) to false

        EVChargingCard(
            evCharging = evCharging.first,
            onCardClick = {},
            userGroup = null,
        )
    }
}

/*
 * Renders search results as one vertically scrolling Compose column and picks a card composable
 * for each SearchBoardItem variant. For a single product it also picks by RideProduct subtype.
 * Clicks go back through the caller's lambdas, most of them as the product paired with null, while
 * several specialised cards get openVertical directly and fill in the Boolean themselves. Scroll
 * start and stop are reported to the caller through a snapshot flow. An extension at the end maps
 * each RideProduct subtype to a fare string via getFareStr.
 */
package app.coupon.cards

import app.home.items.SearchBoardItem
import app.location.model.BelveRoLocation
import app.nowhere3.NowHereSupportLinkInfo
import app.ride.BelveRoUserInfo
import app.ride.RideProduct
import app.ride.RideProduct.Bike
import app.ride.RideProduct.CarSharing
import app.ride.RideProduct.Driver2
import app.ride.RideProduct.EVCharging
import app.ride.RideProduct.LeisureCard
import app.ride.RideProduct.NaviProduct
import app.ride.RideProduct.ParkingProduct
import app.ride.RideProduct.PublicTraffic
import app.ride.RideProduct.PublicTransport
import app.ride.RideProduct.Quick
import app.ride.RideProduct.Rentcar
import app.ride.RideProduct.Shuttle
import app.ride.RideProduct.Taxi2
import transport.SuggestionDataValues2
import app.search.card.BikeKickBoardCard
import app.search.card.BizBoardCard
import app.search.card.BundleCard
import app.search.card.CardTypeTitle
import app.search.card.DefaultCard
import app.search.card.EVChargingCard
import app.search.card.NowHereCard
import app.search.card.ParkingCard
import app.search.card.PublicTrafficCard
import app.search.card.PublicTransportCard
import app.fare.getFareStr
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged
import android.content.Context
import android.view.ViewGroup
import unnamed.RenbezaTheme

/**
 * The expanded flag has two uses: it becomes isTaxiAvailable on bundle cards and
 * hideRecommendation on public transport cards. The bizId value is forwarded unchanged as the seed
 * of the biz board ad card.
 */
@Composable
fun BelveRoResultCardList(
    userGroup: BelveRoUserInfo.UserGroup?,
    expanded: Boolean,
    bizId: Long,
    cardList: List<SearchBoardItem>,
    openVertical: (Pair<RideProduct, Boolean?>) -> Unit,
    researchInShortDistance: (BelveRoLocation) -> Unit,
    onNowHereBannerClick: (NowHereSupportLinkInfo) -> Unit,
    loadAd: (ViewGroup) -> Unit,
    onScrollStateChange: (ScrollState) -> Unit,
    modifier: Modifier = Modifier,
) {
    val scrollState = rememberScrollState()
    // The effect below is keyed on Unit, so it starts once and never restarts; wrapping the
    // callback in rememberUpdatedState lets that long-lived collector always call the latest
    // lambda the caller passed.
    val currentOnScrollStateChange by rememberUpdatedState(onScrollStateChange)

    // Reports the scroll state each time scrolling starts or stops.
    LaunchedEffect(Unit) {
        // The snapshot flow re-reads isScrollInProgress whenever that state changes. It also emits
        // the current value on first collection, so the callback runs once right after the effect
        // starts, normally with scrolling not in progress.
        snapshotFlow {
            scrollState.isScrollInProgress
        }
            .distinctUntilChanged()
            .collect {
                // The ScrollState object itself is passed rather than the flag, so the caller can
                // read the position or the progress flag at each transition.
                currentOnScrollStateChange.invoke(scrollState)
            }
    }

    // The whole column scrolls as one unit, and every card is composed even when off screen,
    // unlike a lazy list.
    Box(
        modifier = modifier
            .verticalScroll(
                state = scrollState,
            )
            .semantics {
                // A polite live region lets accessibility services announce content changes
                // without interrupting speech already in progress.
                liveRegion = LiveRegionMode.Polite
            },
        contentAlignment = Alignment.TopStart,
    ) {
        // The 64dp bottom padding keeps the last card clear of anything overlaid at the bottom,
        // and 12dp separates consecutive cards.
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 4.dp, end = 20.dp, bottom = 64.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            cardList.forEach {
                // Keying by item id ties each card's remembered state to its item, so when the
                // list reorders or inserts entries, state moves with the item instead of staying
                // at a position.
                key(it.id) {
                    when (it) {
                        is SearchBoardItem.Title -> {
                            CardTypeTitle()
                        }

                        is SearchBoardItem.ExpandableItem -> BundleCard(
                            productResultBundle = it,
                            isTaxiAvailable = expanded,
                            onItemClick = {
                                openVertical(it to null)
                            }
                        )

                        is SearchBoardItem.SingleVertical -> {
                            // The product carried by a single vertical item is a RideProduct, and
                            // it drives both the suggestion lookup and the subtype dispatch below.
                            val item = it.data
                            val suggestionText = SuggestionDataValues2.getSuggestionText(item)

                            // A non-null suggestion text takes precedence over the subtype. For
                            // example, a ParkingProduct that has suggestion text is shown with
                            // DefaultCard, not ParkingCard, and its click sends the product with
                            // null.
                            if (suggestionText != null) {
                                DefaultCard(
                                    productResult = item,
                                    onCardClick = {
                                        openVertical(it to null)
                                    }
                                )
                            } else {
                                // ParkingProduct, EVCharging, Bike and LeisureCard cards receive
                                // openVertical unwrapped and decide the Boolean part of the pair
                                // themselves. PublicTraffic and PublicTransport wrap with null.
                                // Every other subtype, such as Taxi2 or Rentcar, falls to
                                // DefaultCard.
                                when (item) {
                                    is ParkingProduct -> ParkingCard(
                                        parking = item,
                                        userGroup = userGroup,
                                        onCardClick = openVertical,
                                    )

                                    is PublicTraffic -> PublicTrafficCard(
                                        publicTraffic = item,
                                        onCardClick = {
                                            openVertical(it to null)
                                        }
                                    )

                                    is PublicTransport -> PublicTransportCard(
                                        publicTransport = item,
                                        hideRecommendation = expanded,
                                        openVertical = {
                                            openVertical(it to null)
                                        },
                                        onRouteSuggestionClick = researchInShortDistance,
                                    )

                                    is EVCharging -> EVChargingCard(
                                        evCharging = item,
                                        userGroup = userGroup,
                                        onCardClick = openVertical,
                                    )

                                    is Bike -> BikeKickBoardCard(
                                        bikeKickBoard = item,
                                        userGroup = userGroup,
                                        onCardClick = openVertical,
                                    )

                                    is LeisureCard -> app.search.card.LeisureCard(
                                        leisure = item,
                                        userGroup = userGroup,
                                        onCardClick = openVertical,
                                    )

                                    else -> DefaultCard(
                                        productResult = item,
                                        onCardClick = {
                                            openVertical(it to null)
                                        }
                                    )
                                }
                            }
                        }

                        is SearchBoardItem.NowHereBanner -> NowHereCard(
                            nowHereSupportBanner = it.data,
                            onClick = {
                                onNowHereBannerClick(it.data.link!!)
                            }
                        )

                        is SearchBoardItem.BizBoard -> {
                            // Only the bizId seed and the loadAd callback reach this card. The
                            // item's own fields are not read.
                            BizBoardCard(
                                seed = bizId,
                                loadAd = loadAd,
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * With an empty list and no-op callbacks, the preview renders only the padded, empty scroll
 * container.
 */
@Preview
@Composable
private fun BelveRoProductCardListPreview() {
    RenbezaTheme {
        BelveRoResultCardList(
            userGroup = null,
            expanded = false,
            bizId = 0L,
            cardList = emptyList(),
            openVertical = {},
            researchInShortDistance = {},
            onNowHereBannerClick = {},
            loadAd = {},
            onScrollStateChange = {},
        )
    }
}

/**
 * Because this when is used as an expression with no else branch, adding a new RideProduct subtype
 * causes a compile error until a branch is added here. NaviProduct formats its toll and
 * ParkingProduct its estimatedFieldPrice. Every other subtype formats its fare.
 */
fun RideProduct.getPriceText(context: Context): String =
    when (this) {
        is Taxi2 -> context.getFareStr(fare)
        is Rentcar -> context.getFareStr(fare)
        is NaviProduct -> context.getFareStr(toll)
        is Driver2 -> context.getFareStr(fare)
        is PublicTransport -> context.getFareStr(fare)
        is ParkingProduct -> context.getFareStr(estimatedFieldPrice)
        is Shuttle -> context.getFareStr(fare)
        is Bike -> context.getFareStr(fare)
        is Quick -> context.getFareStr(fare)
        is EVCharging -> context.getFareStr(fare)
        is PublicTraffic -> context.getFareStr(fare)
        is CarSharing -> context.getFareStr(fare)
        is LeisureCard -> context.getFareStr(fare)
    }

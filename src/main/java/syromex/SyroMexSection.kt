/*
 * Shows the route map's address-entry card and hands every interaction on to an
 * AddressScreenCallbacks. rememberSyroMexState builds the SearchSheetState that the caller must
 * pass in; it carries the background colour, the history list's scroll state and the peek height.
 * SyroMexSection reads the route map home state and the order state, then draws the two address
 * rows, the tooltip, the banners and the recent addresses. It changes no state of its own: each
 * tap calls a callback with the address, banner or history item and, for histories, their index.
 * The card also reports its height so the map can be padded.
 */
package syromex

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.address.FloatBackNavigationView
import app.ext2.getAddressTitle
import app.logistics.strings.LogisticsStringIds
import app.routemap.RouteMapHomeViewModel
import app.ui.bottomsheet.BottomSheetState
import app.visibility.ViewVisibility
import com.airbnb.mvrx.compose.collectAsState
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.feature.order.OrderViewModel
import feature.address.callbacks.AddressScreenCallbacks
import androidx.compose.ui.res.stringResource
import unnamed.RenbezaTheme

/** The sheet state of the address section: the bottom sheet with the history list's scroll state. */
@Composable
fun rememberSyroMexState(bottomSheetState: BottomSheetState): SearchSheetState {
    // rememberLazyListState keeps the history list's scroll position across recompositions, and
    // the LazyColumn in SyroMexSection scrolls with it.
    val listState = rememberLazyListState()
    // Keyed on both inputs, so recompositions get the same SearchSheetState, and a new one is
    // built only when the bottom sheet state or the list state changes.
    return remember(bottomSheetState, listState) { SearchSheetState(bottomSheetState, listState) }
}

/**
 * The route map home's address section: the departure and destination rows, the swap and the
 * address-request buttons, the banners and the recent addresses; every action goes to [syroMexEventHandler].
 */
@Composable
fun SyroMexSection(
    routeMapHomeViewModel: RouteMapHomeViewModel,
    orderViewModel: OrderViewModel,
    syroMexEventHandler: AddressScreenCallbacks,
    syroMexState: SearchSheetState,
    modifier: Modifier = Modifier,
) {
    // Both view models are collected as state, so a change in either recomposes the whole section.
    // The route map state supplies the tooltip flag, the status bar height, the banners and the
    // history; the order state supplies the two addresses and the confirm dialog flag.
    val state = routeMapHomeViewModel.collectAsState().value
    val orderState = orderViewModel.collectAsState().value
    val departure = orderState.departureAddress
    val destination = orderState.destinationAddress
    // If historyAddress() or its list is null, orEmpty() gives an empty list. That hides the
    // header and leaves the LazyColumn with no items.
    val histories = state.historyAddress()?.historyAddress.orEmpty()

    // Keyed on Unit, so onShow runs once when the section enters the composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        syroMexEventHandler.onShow()
    }

    // Taps on the box area itself are reported through onBackgroundTouch.
    Box(
        modifier = modifier
            .background(syroMexState.backgroundColor.value)
            .pointerInput(Unit) { detectTapGestures { syroMexEventHandler.onBackgroundTouch() } },
    ) {
        // The back button's top inset is a third of the status bar height plus 8. For example, a
        // height of 72 gives 32.dp.
        FloatBackNavigationView(
            modifier = Modifier.padding(start = 16.dp, top = (state.systemStatusBarHeight / 3 + 8).dp),
            onClick = syroMexEventHandler.onBackButtonClick,
        )
        // The address card sits at the bottom of the box. Each change in its measured height, in
        // pixels, goes to updateMapPadding, so the tooltip, banners or history appearing changes
        // the reported value.
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .background(RenbezaTheme.colors.white1)
                .onSizeChanged { syroMexEventHandler.updateMapPadding(it.height) },
        ) {
            // The tooltip row shows only while the flag is set. Tapping it reports
            // onQuickFirstUserToolTipClick, and its text comes from SyroMexComposables.
            if (state.isShowQuickFirstUserToolTip) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(RenbezaTheme.colors.neutral1)
                        .clickable { syroMexEventHandler.onQuickFirstUserToolTipClick() }
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    content = SyroMexComposables.AddressTooltipText,
                )
            }
            // The click passes on the current address, which is null while none is set.
            AddressRow(departure, isDeparture = true, onClick = { syroMexEventHandler.onDepartureClick(departure) })
            AddressRow(destination, isDeparture = false, onClick = { syroMexEventHandler.onDestinationClick(destination) })
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Box(
                    modifier = Modifier.clickable { syroMexEventHandler.onRequestAddressClick() },
                    content = { SyroMexComposables.RequestAddressLabel() },
                )
                // The swap control passes the current tooltip flag along with the swap.
                Text(
                    text = "\u21c5",
                    modifier = Modifier
                        .clickable { syroMexEventHandler.onSwapAddressClick(state.isShowQuickFirstUserToolTip) }
                        .padding(horizontal = 16.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2B,
                )
            }
            // A null banner list shows nothing; otherwise each banner is one clickable line of its
            // description.
            state.homeBanner()?.forEach { banner ->
                Text(
                    text = banner.description,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { syroMexEventHandler.onBannerClick(banner) }
                        .padding(horizontal = 20.dp, vertical = 8.dp),
                    color = RenbezaTheme.colors.neutral1,
                    style = RenbezaTheme.typography.body2,
                )
            }
            if (histories.isNotEmpty()) {
                SearchHistoryHeaderView(modifier = Modifier.padding(start = 20.dp, end = 20.dp))
            }
            // The list height is capped at the sheet's peekHeight, so a long history scrolls
            // inside the list instead of growing the card.
            LazyColumn(state = syroMexState.searchHistoryLazyListState, modifier = Modifier.heightIn(max = syroMexState.peekHeight)) {
                // Each history's index goes to the click callbacks together with the item.
                itemsIndexed(histories) { index, history ->
                    Row(
                        modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp).padding(horizontal = 20.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The history is converted with LOAD_DROP and titled with the same flag
                        // AddressRow passes for the destination. Tapping the title reports
                        // onSearchHistoryClick.
                        Text(
                            text = history.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_DROP).getAddressTitle("", false),
                            modifier = Modifier.weight(1f).clickable { syroMexEventHandler.onSearchHistoryClick(history, index) },
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body1,
                        )
                        // This label and the next set the history as the departure or the
                        // destination directly, through separate callbacks.
                        Text(
                            text = stringResource(id = LogisticsStringIds.logistics_route_map_departure),
                            modifier = Modifier
                                .clickable { syroMexEventHandler.onSearchHistoryDepartureClick(history, index) }
                                .padding(8.dp),
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2,
                        )
                        Text(
                            text = stringResource(id = LogisticsStringIds.logistics_route_map_destination),
                            modifier = Modifier
                                .clickable { syroMexEventHandler.onSearchHistoryDestinationClick(history, index) }
                                .padding(8.dp),
                            color = RenbezaTheme.colors.neutral1,
                            style = RenbezaTheme.typography.body2,
                        )
                    }
                }
            }
        }
        // Both addresses set with one of them asked of the recipient: the request is confirmed here.
        if (orderState.requestAddressConfirmDialogState == ViewVisibility.Show) {
            // Drawn last in the box, the dialog lies above the back button and the address card.
            // Its two click callbacks are passed through unchanged.
            RouteMapRequestAddressConfirmDialog(
                departure = departure,
                destination = destination,
                onPositiveClick = syroMexEventHandler.onRequestAddressConfirmDialogPositiveClick,
                onNegativeClick = syroMexEventHandler.onRequestAddressConfirmDialogNegativeClick,
            )
        }
    }
}

/** One address row: the address's title once set, else the prompt for the departure or the destination. */
@Composable
private fun AddressRow(address: OrderAddress?, isDeparture: Boolean, onClick: () -> Unit) {
    // The whole row is the click target and is at least 52.dp high.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 52.dp)
            .clickable(onClick = onClick)
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The label composable takes this RowScope so it is laid out inside the row.
        if (isDeparture) SyroMexComposables.DepartureLabel(this) else SyroMexComposables.DestinationLabel(this)
        // A set address shows its title on one ellipsized line. A null address shows the matching
        // input prompt in the fainter neutral5 colour.
        if (address != null) {
            Text(
                text = address.getAddressTitle("", isDeparture),
                modifier = Modifier.padding(start = 12.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                color = RenbezaTheme.colors.neutral1,
                style = RenbezaTheme.typography.body1,
            )
        } else {
            Text(
                text = stringResource(
                    id = if (isDeparture) LogisticsStringIds.logistics_route_map_input_departure
                    else LogisticsStringIds.logistics_route_map_input_destination,
                ),
                modifier = Modifier.padding(start = 12.dp),
                color = RenbezaTheme.colors.neutral5,
                style = RenbezaTheme.typography.body1,
            )
        }
    }
}

/** The header above the recent addresses. */
@Composable
internal fun SearchHistoryHeaderView(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, and 8.dp of vertical padding is added to it.
    Text(
        text = stringResource(id = LogisticsStringIds.logistics_route_map_recent_history),
        modifier = modifier.padding(vertical = 8.dp),
        color = RenbezaTheme.colors.neutral1,
        style = RenbezaTheme.typography.body2B,
    )
}

/*
 * Turns user actions on a route-map address screen into updates on three view models, by
 * implementing AddressScreenCallbacks and RequestAddressDialogs as lambda properties. Each handler
 * forwards to orderViewModel for order addresses, to routeMapHomeViewModel for the screen's
 * address state, or to routeMapViewModel for the camera and padding, and most then log an event
 * through RouteMapHomeTiara. Handlers that depend on the current target read a state snapshot with
 * withState before they update anything. The fragment is used for back navigation, its context and
 * its child fragment manager when showing dialogs.
 */
package syromex

import analytics2.AnalyticsAdapter
import analytics2.AnalyticsEvent
import analytics2.logAppsflyer
import androidx.fragment.app.Fragment
import feature.address.callbacks.AddressScreenCallbacks
import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.order.FillOutAddressSteps
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.order.toOrderAddress
import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.feature.order.OrderViewModel
import com.kakao.logistics.feature.order.address.requestaddress.RequestAddressDialog
import com.kakao.logistics.feature.order.routemap.RequestAddressDialogs
import com.kakao.t.library.core.model.toLocation
import app.ui.common3.BrowserLauncher
import com.airbnb.mvrx.withState
import app.routemap.RouteMapHomeTiara
import app.routemap.RouteMapHomeViewModel
import app.routemap.RouteMapViewModel
import app.route.map.AddressEvent
import app.route.map.AddressEvent.LocationTarget2
import app.route.map.MapCompass
import app.route.map.MapMoveRequest

/**
 * The constructor parameters are captured by the lambda initializers below, so every handler holds
 * these instances for the life of this object; only analyticsAdapter is exposed as a property.
 */
internal class RouteMapCallbacks(
    fragment: Fragment,
    orderViewModel: OrderViewModel,
    routeMapHomeViewModel: RouteMapHomeViewModel,
    routeMapViewModel: RouteMapViewModel,
    val analyticsAdapter: AnalyticsAdapter,
) : AddressScreenCallbacks, RequestAddressDialogs {

    /**
     * When the fragment is detached, activity is null and nothing is dispatched, but the back
     * click is still logged.
     */
    override val onBackButtonClick: () -> Unit = {
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
        RouteMapHomeTiara.onRouteMapBackClick()
    }
    override val onBackgroundTouch: () -> Unit = {
        observeLocationTarget(routeMapHomeViewModel)
    }
    override val onRequestAddressClick: () -> Unit = {
        selectRequestAddress(fragment)
        RouteMapHomeTiara.onRequestAddressClick()
    }
    /**
     * An address of type FillOutAddressSteps opens the edit-or-search dialog; any other address,
     * or null, opens search with that address as the keyword, and null passes no keyword.
     */
    override val onDepartureClick: (OrderAddress?) -> Unit = { address ->
        if (address is FillOutAddressSteps) {
            showEditRequestAddress(fragment, orderViewModel, routeMapHomeViewModel, analyticsAdapter, isDeparture = true)
        } else {
            routeMapHomeViewModel.showSearchAddress(
                target = LocationTarget2.DEPARTURE,
                searchKeyWord = address?.toLogisticsSearchHistory(),
            )
        }
        RouteMapHomeTiara.onDepartureClick()
    }
    /**
     * Same branching as onDepartureClick, but it aims at the destination side.
     */
    override val onDestinationClick: (OrderAddress?) -> Unit = { address ->
        if (address is FillOutAddressSteps) {
            showEditRequestAddress(fragment, orderViewModel, routeMapHomeViewModel, analyticsAdapter, isDeparture = false)
        } else {
            routeMapHomeViewModel.showSearchAddress(
                target = LocationTarget2.DESTINATION,
                searchKeyWord = address?.toLogisticsSearchHistory(),
            )
        }
        RouteMapHomeTiara.onDestinationClick()
    }
    /**
     * The order's addresses are swapped first, then the screen's target is flipped so it stays on
     * the same address, e.g. DEPARTURE becomes DESTINATION; any other target, such as NONE, is
     * kept.
     */
    override val onSwapAddressClick: (markToolTipShown: Boolean) -> Unit = { markToolTipShown ->
        withState(routeMapHomeViewModel) {
            orderViewModel.swapAddress()
            routeMapHomeViewModel.updateState(
                AddressEvent.Address2(
                    when (it.routeMapModel.locationTarget) {
                        LocationTarget2.DEPARTURE -> LocationTarget2.DESTINATION
                        LocationTarget2.DESTINATION -> LocationTarget2.DEPARTURE
                        else -> it.routeMapModel.locationTarget
                    },
                ),
            )
            // The quick first-user tooltip is marked shown only when the caller asks for it.
            if (markToolTipShown) {
                routeMapHomeViewModel.setShownQuickFirstUserToolTip()
            }
        }
        RouteMapHomeTiara.onSwapAddressClick()
    }
    /**
     * A null or empty url opens no page, but the banner click is logged in either case.
     */
    override val onBannerClick: (banner: HomeBanners.HomeBanner) -> Unit = { homeBanner ->
        val url = homeBanner.url
        if (!url.isNullOrEmpty()) {
            BrowserLauncher.openWebPage(
                context = fragment.requireContext(),
                url = url,
            )
        }
        RouteMapHomeTiara.onBannerClick()
    }
    /**
     * The pick is recorded against whichever side is the current target, along with its list
     * position, and then the camera is moved to the history entry's location.
     */
    override val onSearchHistoryClick: (item: LogisticsSearchHistory, position: Int) -> Unit = { history, position ->
        withState(routeMapHomeViewModel) {
            routeMapHomeViewModel.updateState(
                AddressEvent.HistorySelect(
                    it.routeMapModel.locationTarget,
                    history,
                    position,
                ),
            )
            routeMapViewModel.updateCameraStatus(MapMoveRequest.Point(history.location.toLocation(), false))
        }
        RouteMapHomeTiara.onSearchHistoryClick(position)
    }
    /**
     * LOAD_PICK marks the history entry as a pickup step before it becomes the order's departure.
     */
    override val onSearchHistoryDepartureClick: (history: LogisticsSearchHistory, position: Int) -> Unit = { history, position ->
        val departure = history.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_PICK)
        orderViewModel.setDepartureStep(departure)
        RouteMapHomeTiara.onSearchHistoryDepartureClick(position)
    }
    /**
     * LOAD_DROP marks the entry as a drop step before it becomes the order's destination.
     */
    override val onSearchHistoryDestinationClick: (history: LogisticsSearchHistory, position: Int) -> Unit = { history, position ->
        val destination = history.toOrderAddress(OrderAddress.OrderStepsAction.LOAD_DROP)
        orderViewModel.setDestinationStep(destination)
        RouteMapHomeTiara.onSearchHistoryDestinationClick(position)
    }
    override val onQuickFirstUserToolTipClick: () -> Unit = {
        routeMapHomeViewModel.setShownQuickFirstUserToolTip()
    }
    override val onRequestAddressConfirmDialogPositiveClick: () -> Unit = {
        orderViewModel.registerTempOrder()
    }
    override val onRequestAddressConfirmDialogNegativeClick: () -> Unit = {
        routeMapHomeViewModel.resetSyroMex()
    }
    /**
     * Each new bottom padding value also resends MapCompass(false) to the map view model.
     */
    override val updateMapPadding: (Int) -> Unit = { bottomView ->
        routeMapViewModel.updateMapPadding(bottom = bottomView)
        routeMapViewModel.updateMapCompass(MapCompass(false))
    }
    /**
     * An AppsFlyer event named Q_HOME is logged each time this runs, with the order's
     * tiaraOrderType under af_biz.
     */
    override val onShow: () -> Unit = {
        analyticsAdapter.logAppsflyer(
            AnalyticsEvent.AppsFlyerEvent(
                "Q_HOME",
                mapOf(
                    "af_biz" to orderViewModel.tiaraOrderType,
                ),
            ),
        )
    }

    /**
     * RouteMapModel 이 Address2 또는 RequestAddress 이고 LocationTarget 이 NONE 이 아니면 PlainAddress 상태로 전환한다.
     */
    private fun observeLocationTarget(routeMapHomeViewModel: RouteMapHomeViewModel) {
        withState(routeMapHomeViewModel) {
            val routeMapModel = it.routeMapModel
            // Both conditions must hold: the model is an Address2 or a RequestAddress, and its
            // target is not NONE; any other model leaves the state unchanged.
            val isShowable = (routeMapModel is AddressEvent.Address2 || routeMapModel is AddressEvent.RequestAddress) &&
                routeMapModel.locationTarget != LocationTarget2.NONE
            if (isShowable) {
                routeMapHomeViewModel.updateState(AddressEvent.PlainAddress(routeMapModel.locationTarget))
                // The event takes true when the target being edited is the departure and false
                // when it is the destination.
                RouteMapHomeTiara.changeToLocationEdit(routeMapModel.locationTarget == LocationTarget2.DEPARTURE)
            }
        }
    }

    private fun selectRequestAddress(fragment: Fragment) {
        // The selected index is mapped to the kind of request address to open in the follow-up
        // dialog.
        fragment.showAddressRequestSelectDialog(analyticsAdapter) { index ->
            val addressType = when (index) {
                // Index 0 opens the departure form, 1 opens the destination form, and any other
                // index, e.g. 2, falls to BOTH.
                0 -> RequestAddressDialog.AddressType.DEPARTURE
                1 -> RequestAddressDialog.AddressType.DESTINATION
                else -> RequestAddressDialog.AddressType.BOTH
            }
            fragment.showRequestAddressDialog(fragment.childFragmentManager, addressType)
        }
    }

    /**
     * Asks whether to edit the existing request address or to search for a new one, for the side
     * given by isDeparture.
     */
    private fun showEditRequestAddress(
        fragment: Fragment,
        orderViewModel: OrderViewModel,
        routeMapHomeViewModel: RouteMapHomeViewModel,
        analyticsAdapter: AnalyticsAdapter,
        isDeparture: Boolean,
    ) {
        fragment.showEditRequestAddressDialog(
            isDeparture = isDeparture,
            positiveButtonOnClick = {
                withState(orderViewModel) {
                    // The current address for the chosen side is paired with its type; the cast
                    // gives null when that address is no longer a FillOutAddressSteps, so the
                    // dialog then opens without prefilled data.
                    val lastEdit = if (isDeparture) {
                        RequestAddressDialog.AddressType.DEPARTURE to it.departureAddress as? FillOutAddressSteps
                    } else {
                        RequestAddressDialog.AddressType.DESTINATION to it.destinationAddress as? FillOutAddressSteps
                    }
                    fragment.showRequestAddressDialog(fragment.childFragmentManager, lastEdit.first, lastEdit.second)
                }
                RouteMapHomeTiara.onEditRequestAddressDialogConfirm()
            },
            negativeButtonOnClick = {
                routeMapHomeViewModel.showSearchAddress(
                    target = if (isDeparture) LocationTarget2.DEPARTURE else LocationTarget2.DESTINATION,
                    searchKeyWord = null,
                )
                RouteMapHomeTiara.onEditRequestAddressDialogCustomClick()
            },
        )
        // This is logged as soon as the dialog is requested, before the user picks either button.
        RouteMapHomeTiara.onEditRequestAddressDialogShown()
    }

}

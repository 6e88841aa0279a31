/*
 * Mavericks state for the route map home screen; each request-backed field is an Async that starts
 * Uninitialized, and isLoading is derived from one request.
 */
package com.kakao.logistics.feature.order.routemap

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import app.route.map.AddressEvent
import app.route.map.RouteMapHistoryAddress
import app.route.map.ShowAddress
import com.kakao.logistics.domain.model.homebanner.HomeBanners
import com.kakao.logistics.domain.model.order.OrderAddress
import com.kakao.logistics.domain.model.order.OrderType

data class RouteMapHomeState(
    @PersistState
    val routeMapModel: AddressEvent = AddressEvent.Address2(
        AddressEvent.LocationTarget2.DEPARTURE,
    ),
    val homeBanner: Async<List<HomeBanners.HomeBanner>> = Uninitialized,
    val historyAddress: Async<RouteMapHistoryAddress> = Uninitialized,
    val showAddressFragment: Async<ShowAddress> = Uninitialized,
    val navigateOrderFormFragment: Async<Unit> = Uninitialized,
    val availableAddress: Async<OrderAddress> = Uninitialized,
    val systemStatusBarHeight: Int = 0,
    val isShowQuickFirstUserToolTip: Boolean = false,
    val resetSyroMex: Async<Unit> = Uninitialized,
    val availableOrderTypeList: Async<List<OrderType>> = Uninitialized,
) : MavericksState {
    /**
     * True only while the available-address request is in flight; a banner, history or order-type
     * load still in progress leaves it false.
     */
    val isLoading: Boolean
        get() = availableAddress is Loading
}

/*
 * Holds the route selection screen state as an immutable Mavericks state, pairing the taxi call
 * with two asynchronous results that begin Uninitialized.
 */
package com.kakao.taxi.presentation.routeselect

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Uninitialized
import com.kakao.taxi.model.ChangeMultiRouteOption
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import routeselect.RouteSelectArgs

data class RouteSelectState(
    val taxiCall: TaxiCall?,
    val multiRoute: Async<List<TaxiRouteSelectDetailData>> = Uninitialized,
    val changeMultiRouteOption: Async<ChangeMultiRouteOption> = Uninitialized,
) : MavericksState {
    /**
     * Builds the initial state from navigation arguments, taking only the call.
     */
    constructor(args: RouteSelectArgs) : this(args.taxiCall)
}

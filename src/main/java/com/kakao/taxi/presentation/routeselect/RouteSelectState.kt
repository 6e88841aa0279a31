package com.kakao.taxi.presentation.routeselect

import mavericks.Async
import app.mavericks.UiState
import app.mavericks.Uninitialized
import com.kakao.taxi.model.ChangeMultiRouteOption
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.TaxiRouteSelectDetailData
import routeselect.RouteSelectArgs

data class RouteSelectState(
    val taxiCall: TaxiCall?,
    val multiRoute: Async<List<TaxiRouteSelectDetailData>> = Uninitialized,
    val changeMultiRouteOption: Async<ChangeMultiRouteOption> = Uninitialized,
) : UiState {
    /**
     * Only taxiCall is taken from the args, so both route loads start Uninitialized until
     * something fills them.
     */
    constructor(args: RouteSelectArgs) : this(args.taxiCall)
}

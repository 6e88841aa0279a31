package com.kakao.taxi.presentation.afterdispatch
import app.taxi.tiara.getTaxiStatusText

import com.airbnb.mvrx.Async
import app.biz2.ZenriRa
import com.kakao.t.library.core.model.Location
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.MavericksState
import com.kakao.taxi.model.BizGroup
import com.kakao.taxi.model.AdvanceLocation
import com.kakao.taxi.model.CallProperties
import com.kakao.taxi.model.ChatMessage
import com.kakao.taxi.model.MultiRouteOption
import com.kakao.taxi.model.NoShow
import com.kakao.taxi.model.PathData
import com.kakao.taxi.model.Popup
import com.kakao.taxi.model.PromotionBanners
import com.kakao.taxi.model.RessuringMessage
import com.kakao.taxi.model.ResultType
import com.kakao.taxi.model.RouteInfo
import com.kakao.taxi.model.SafeReturn
import com.kakao.taxi.model.TaxiCall
import com.kakao.taxi.model.afterdispatch.AfterDispatchScreenData
import afterdispatch.AfterDispatchingArgs
import afterdispatch.RideState
import push.FareEvent

/**
 * Only taxiCall must be given; every other field has a default, so a new state can start from the
 * call alone. The values declared in the body are not constructor properties, so equals, hashCode
 * and copy ignore them, and they are recomputed on each read.
 */
data class AfterDispatchingState(
    val taxiCall: TaxiCall?,

    val updateTaxiCall: Boolean = false,
    val chatMessage: ChatMessage? = null,
    val isDisableMultiCall: Boolean = false,
    val multiCallCount: Int = -1,
    val estimatedTime: Int = -1,
    val estimatedRemainingTimeText: String? = null,
    val estimatedArrivalTimeText: String? = null,
    val taxiStatus: RideState? = null,
    val fareEvent: FareEvent? = null,
    val selectedRoute: ResultType.KeyOptionPairType = ResultType.KeyOptionPairType.RECOMMEND1,

    val afterDispatchScreenData: AfterDispatchScreenData? = null,
    val isReservationRentTimeNotOver: Boolean = true,
    val bizGroup: BizGroup? = null,

    val promotionBanners: Async<PromotionBanners> = Uninitialized,
    val popUp: Async<Popup> = Uninitialized,
    val noShow: Async<NoShow> = Uninitialized,
    val routeInfo: Async<RouteInfo> = Uninitialized,
    val currentPathDataAsync: Async<PathData> = Uninitialized,
    /** The estimated minutes of the last route fetched by the poller (PathDataUpdater); -1 before any. */
    val directEstimatedTime: Int = -1,
    val multiRouteOption: Async<MultiRouteOption> = Uninitialized,
    val ressuringMessage: Async<RessuringMessage> = Uninitialized,

    val isFarToDestination: Boolean = false,
    val approachMessage: String? = null,
    val taxiLocation: AdvanceLocation? = null,
    val callPropertiesAsync: Async<CallProperties> = Uninitialized,

    val getSafeReturnAsync: Async<SafeReturn> = Uninitialized,

    // The business profile of a business call, and the device location while the distance is checked.
    val profile: Async<ZenriRa> = Uninitialized,
    val currentLocation: Location? = null,

    ) : MavericksState {

    // Only a completed call-properties result counts; otherwise the default of 5 applies
    val refreshDrivingCount: Int
        get() = (callPropertiesAsync as? Success<CallProperties>)?.invoke()?.routeRefreshCount?.driving ?: 5

    // Only a completed call-properties result counts; otherwise the default of 1 applies
    val refreshPassengerWaitingCount: Int
        get() = (callPropertiesAsync as? Success<CallProperties>)?.invoke()?.routeRefreshCount?.passengerWaiting ?: 1

    /**
     * Creates the state for the given arguments, with every other field at its default.
     */
    constructor(args: AfterDispatchingArgs) : this(taxiCall = args.taxiCall)

    /**
     * This is recomputed on every read from the current taxiStatus and taxiCall, so it stays in
     * step after a copy. Either value may be null, including taxiStatus before any status has been
     * set.
     */
    val taxiStatusText: String
        get() = taxiStatus.getTaxiStatusText(taxiCall)
}

/*
 * Holds the immutable Mavericks screen state for the call flow. It carries the current map scene,
 * the fare dialog state and a pending one-off event, plus one Async slot per request that records
 * whether the request has not run, is running, succeeded or failed. Derived flags are computed
 * when each instance is built, so they always match that instance's fields. Updates are made by
 * copying, and applySetPlace folds a setPlace result into the scene, dialog or action in one copy.
 */
package com.kakao.splyt.presentation.call

import app.booking.model.BookingResponse
import app.scene.MapScene
import app.scene.Event
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import app.displaycategory.VerticalPopup
import app.fare.state.FareState
import app.model.GrabProduct
import app.model.Place2
import app.model.Point2
import app.model.ServicePolicy
import app.place.CallGuide

/**
 * Every constructor parameter has a default, so the initial state can be built with no arguments.
 * Each change yields a new instance through copy.
 */
data class CallState(
    val scene: MapScene = MapScene.None,
    val dialog: FareState = FareState.None,
    val action: Event = Event.None,

    val placeHistoryList: List<Place2> = emptyList(),

    val callGuide: CallGuide? = null,

    val initialize: Async<MapScene> = Uninitialized,
    val setPlace: Async<Pair<MapScene, FareState>> = Uninitialized,
    val requestUsageManualDialog: Async<FareState> = Uninitialized,
    val requestSearchPlace: Async<MapScene> = Uninitialized,
    val requestMapScene: Async<Pair<MapScene, FareState>> = Uninitialized,
    val requestSearchExpandedScene: Async<MapScene> = Uninitialized,
    val requestUpdateCameraFromPL: Async<MapScene> = Uninitialized,
    val requestPin: Async<Event> = Uninitialized,
    val requestGuide: Async<CallGuide> = Uninitialized,
    val requestGrabProducts: Async<List<GrabProduct>> = Uninitialized,
    val requestUpdateSelectedGrabProduct: Async<MapScene> = Uninitialized,
    val requestUpdateGrabProducts: Async<MapScene> = Uninitialized,
    val requestCatalogScene: Async<MapScene> = Uninitialized,
    val requestBooking: Async<BookingResponse> = Uninitialized,
    val requestCollectDebt: Async<Unit> = Uninitialized,
    val requestCatalogSceneFromAdjustPlace: Async<Unit> = Uninitialized,
    val requestSetDropOffPlace: Async<MapScene> = Uninitialized,
    val requestBackFromSearchExpanded: Async<MapScene> = Uninitialized,
    val requestVerticalPopup: Async<Pair<VerticalPopup?, String?>> = Uninitialized,
    val servicePolicy: Async<ServicePolicy> = Uninitialized,
    val isInDisabledZone: Async<Boolean> = Uninitialized,
    // 초기 위치 로그 전송 여부
    val hasSentInitialLocationLog: Boolean = false,
    // 마지막으로 확인한 현재 위치와 그 장소 (출발지가 정해지지 않았으면 null)
    val currentPoint: Point2? = null,
    val currentPlace: Place2? = null,
) : MavericksState {
    // Evaluated once per instance. It is true when any listed slot is Loading; for example, a
    // state where only requestBooking is Loading reports true. requestVerticalPopup and
    // isInDisabledZone are not in the list, so their loading leaves this false.
    val isLoading = requestUsageManualDialog is Loading
                || requestSearchPlace is Loading
                || initialize is Loading
                || requestMapScene is Loading
                || requestSearchExpandedScene is Loading
                || requestUpdateCameraFromPL is Loading
                || requestPin is Loading
                || requestGrabProducts is Loading
                || requestUpdateSelectedGrabProduct is Loading
                || requestUpdateGrabProducts is Loading
                || requestCatalogScene is Loading
                || requestBooking is Loading
                || requestCollectDebt is Loading
                || requestCatalogSceneFromAdjustPlace is Loading
                || requestSetDropOffPlace is Loading
                || requestBackFromSearchExpanded is Loading
                || requestGuide is Loading
                || setPlace is Loading
                || servicePolicy is Loading

    // servicePolicy() yields the policy value when the Async holds one and null otherwise. A null
    // anywhere along policy, tipPopup or isUse falls back to false, so the button stays hidden
    // until a policy with isUse set is loaded.
    val isShowZalroTixButton: Boolean = servicePolicy()?.policy?.tipPopup?.isUse ?: false

    // setPlace 결과를 scene, dialog, action 에 반영
    fun applySetPlace(async: Async<Pair<MapScene, FareState>>): CallState = when (async) {
        is Success -> async().let { copy(scene = it.first, dialog = it.second, setPlace = async) }
        is Fail -> copy(action = Event.Fail(async.error), setPlace = async)
        else -> copy(setPlace = async)
    }
}

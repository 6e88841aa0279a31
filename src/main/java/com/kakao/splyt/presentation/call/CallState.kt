package com.kakao.splyt.presentation.call

import app.booking.model.BookingResponse
import com.kakao.splyt.presentation.call.CallScene
import app.scene.Event
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import app.mavericks.Loading
import com.airbnb.mvrx.MavericksState
import app.mavericks.Success
import app.mavericks.Uninitialized
import app.displaycategory.VerticalPopup
import app.fare.state.FareState
import app.model.GrabProduct
import app.model.Place2
import app.model.ServicePolicy
import app.place.CallGuide

/**
 * Immutable screen state: every change is a copy. Each Async field tracks one request, while
 * scene, dialog and action hold the results shown. In applySetPlace, a failure keeps the current
 * scene and dialog and puts the error into action.
 */
data class CallState(
    val scene: CallScene = CallScene.None,
    val dialog: FareState = FareState.None,
    val action: Event = Event.None,

    val placeHistoryList: List<Place2> = emptyList(),

    val callGuide: CallGuide? = null,

    val initialize: Async<CallScene> = Uninitialized,
    val setPlace: Async<Pair<CallScene, FareState>> = Uninitialized,
    val requestUsageManualDialog: Async<FareState> = Uninitialized,
    val requestSearchPlace: Async<CallScene> = Uninitialized,
    val requestMapScene: Async<Pair<CallScene, FareState>> = Uninitialized,
    val requestSearchExpandedScene: Async<CallScene> = Uninitialized,
    val requestUpdateCameraFromPL: Async<CallScene> = Uninitialized,
    val requestPin: Async<Event> = Uninitialized,
    val requestGuide: Async<CallGuide> = Uninitialized,
    val requestGrabProducts: Async<List<GrabProduct>> = Uninitialized,
    val requestUpdateSelectedGrabProduct: Async<CallScene> = Uninitialized,
    val requestUpdateGrabProducts: Async<CallScene> = Uninitialized,
    val requestCatalogScene: Async<CallScene> = Uninitialized,
    val requestBooking: Async<BookingResponse> = Uninitialized,
    val requestCollectDebt: Async<Unit> = Uninitialized,
    val requestCatalogSceneFromAdjustPlace: Async<Unit> = Uninitialized,
    val requestSetDropOffPlace: Async<CallScene> = Uninitialized,
    val requestBackFromSearchExpanded: Async<CallScene> = Uninitialized,
    val requestVerticalPopup: Async<Pair<VerticalPopup, String>> = Uninitialized,
    val servicePolicy: Async<ServicePolicy> = Uninitialized,
    val isInDisabledZone: Async<Boolean> = Uninitialized,
    // 초기 위치 로그 전송 여부
    val hasSentInitialLocationLog: Boolean = false,
) : MavericksState {
    // True while any listed request is Loading. requestVerticalPopup and isInDisabledZone are not
    // counted. It is worked out again on every copy, so it always matches the fields of that copy.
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

    // False until servicePolicy yields a value, and also when any link in policy, tipPopup or
    // isUse is null.
    val isShowZalroTixButton: Boolean = servicePolicy()?.policy?.tipPopup?.isUse ?: false

    // setPlace 결과를 scene, dialog, action 에 반영
    fun applySetPlace(async: Async<Pair<CallScene, FareState>>): CallState = when (async) {
        is Success -> async().let { copy(scene = it.first, dialog = it.second, setPlace = async) }
        is Fail -> copy(action = Event.Fail(async.error), setPlace = async)
        else -> copy(setPlace = async)
    }
}

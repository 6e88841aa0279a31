package com.kakao.splyt.presentation.call

import app.mavericks.MavericksViewModel
import com.google.android.gms.maps.model.LatLng
import app.fare.state.FareState
import app.grab.GetGrabProductsUseCase
import kotlinx.coroutines.flow.firstOrNull
import app.model.Place2
import app.model.Stop
import model.toLatLng
import model.toPredefinedLocationVo
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import place.LocationTarget
import place.LocationTarget.LatLngTarget
import app.place.PaymentInfoVo
import com.kakao.splyt.presentation.call.PredefinedLocationVo
import place.toPlace
import app.popup.repository.PreferencesRepository
import com.kakao.splyt.presentation.call.CallScene
import com.kakao.splyt.presentation.call.CallScene.Catalog
import com.kakao.splyt.presentation.call.CallScene.CatalogFail
import com.kakao.splyt.presentation.call.CallScene.Panning
import com.kakao.splyt.presentation.call.CallScene.PlaceSelection
import com.kakao.splyt.presentation.call.CallScene.Search
import app.scene.Event
import place.search2.CheckPlaceAvailability
import place.search2.GetCurrentPoint
import place.search2.GetPredefinedLocations

class CallViewModel(
    initialState: CallState,
    private val callRouter: GetPredefinedLocations,
    private val reverseGeocoder: CheckPlaceAvailability,
    private val currentLocation: GetCurrentPoint,
    private val catalogRepository: SetAutopayPopupDatetimeUseCase,
    private val disabledZoneMessages: GetGrabProductsUseCase,
    private val homeToolbarState: PreferencesRepository
) : MavericksViewModel<CallState>(initialState) {

    fun setScene(scene: CallScene) =
        setState(SetSceneReducer(scene))

    fun setAction(action: Event) =
        setState(SceneStateReducer(action))

    fun setDialog(dialog: FareState) =
        setState(ModeStateReducer(dialog))

    /**
     * 호출핀 설정
     */
    fun requestPin(
        isChecked: Boolean,
        paymentInfoVo: PaymentInfoVo?
    ) {
        // The lambda takes paymentInfoVo before isChecked, which is the reverse of this method's
        // parameter order.
        RequestPinLambda(paymentInfoVo, isChecked, this).execute(reducer = RequestPinReducer)
    }

    /**
     * 검색 확장 화면으로 전환할 출발지, 도착지 설정
     */
    fun requestSearchExpandedScene(
        scene: CallScene,
        locationType: Stop,
        selectedPL: PredefinedLocationVo? = null
    ) {
        // A Search scene never carries a drop-off into the expanded search, so the drop-off branch
        // below is skipped whenever this is true.
        val isSearchScene = scene is Search
        // 출발지 설정
        val pickUpPlace = when (scene) {
            is Search -> scene.pickUpPlace ?: return

            is PlaceSelection -> if (locationType == Stop.PickUp) {
                // For a home pick-up the place comes from the selectedPL argument, not from the
                // scene. If the caller passes none, nothing is requested.
                if (scene.isHome()) {
                    selectedPL?.toPlace() ?: return
                } else {
                    scene.pickUpPlace ?: return
                }
            } else {
                scene.selectedPL.toPlace()
            }

            is Catalog -> scene.pickUpPlace
            is CatalogFail -> scene.pickUpPlace
            else -> return
        }
        // 도착지 설정
        val dropOffPlace = if (isSearchScene) null else {
            // Any early return in either when block ends the call without changing state or
            // starting the fetch.
            when (scene) {
                /**
                 * 선택된 정류장에 따라 기존 출발지, 도착지 정보를 유지 할 것인가 결정
                 */
                is PlaceSelection -> if (locationType == Stop.PickUp) {
                    // 선택된 지점이 집일경우, dropOffPlace 삭제
                    if (scene.isHome()) null else scene.dropOffPlace ?: return
                } else {
                    scene.selectedPL.toPlace()
                }

                is Catalog -> scene.dropOffPlace
                is CatalogFail -> scene.dropOffPlace
                else -> return
            }
        }
        // This runs only after both places are resolved. pickUpPlace is never null here.
        FetchPlaceListSuspend(pickUpPlace, this, scene, locationType, dropOffPlace)
            .execute(reducer = AsyncResultReducer)
    }

    /**
     * 도착지가 변경되었을때
     */
    fun setDropOffPlace(callScene: Panning, latLng: LatLng) {
        ResolveSceneLambda(callScene, this, latLng)
            .execute(reducer = ApplySetPlaceLambda)
    }

    /**
     * 출발지가 변경되었을때
     */
    fun setPickUpPlace(callScene: Panning, latLng: LatLng, isSkipDistanceCheck: Boolean) {
        ResolvePanningPlaceLambda(callScene, this, latLng, isSkipDistanceCheck)
            .execute(reducer = ApplySetPlaceReducer)
    }

    fun setPlace(dialog: FareState.DistanceToWarnFromSearchExpanded) {
        SetPlaceSceneLambda(dialog, this).execute(reducer = ApplySetPlaceReducer2)
    }

    /**
     * 검색화면 --> 출발지 설정페이지 Scene 변환
     */
    fun requestMapSceneByPickUp(
        scene: CallScene.SearchExpanded,
        pickUpLocationTarget: LocationTarget?
    ) {
        suspend {
            // The current location is always fetched, even when a target is given, because it is
            // the fallback point.
            val pickUpVo = currentLocation()
            var pickUpMapPoint = pickUpVo.toLatLng()
            val target = pickUpLocationTarget
                ?: LatLngTarget(pickUpMapPoint)

            // A target that yields no LatLng leaves the point at the current location, while the
            // scene still keeps the original target.
            target.toLatLng()?.let {
                pickUpMapPoint = it
            }

            val pickUpStop = Stop.PickUp

            val predefinedLocations =
                callRouter(pickUpStop, pickUpMapPoint.latitude, pickUpMapPoint.longitude)
            // Any predefined location near the point opens stop selection. With none, the user
            // pans the map freely.
            when {
                // 정류장 선택 페이지
                predefinedLocations.isNotEmpty() -> {
                    // This flattens every group's locations into one list, each tagged with its
                    // group's title. For example, two groups with 3 and 2 locations give 5
                    // entries.
                    val placeToRelateToStop = predefinedLocations.flatMap { predefinedLocation ->
                        predefinedLocation.locations.map {
                            it.toPredefinedLocationVo(predefinedLocation.title, Place2.PlaceSource.MAP_POINT)
                        }
                    }
                    val placeZoneList = predefinedLocations.flatMap { it.polygons }

                    // The pre-selected stop is the one nearest the map point, not the one nearest
                    // the device.
                    val nearestLocation =
                        findNearestLocation(pickUpMapPoint, placeToRelateToStop)
                    val prevScene = scene.copy(
                        focusLocationType = pickUpStop
                    )
                    // The pick-up is cleared so it is chosen again, while the existing drop-off is
                    // kept. prevScene is focused on the pick-up for returning to search.
                    PlaceSelection(
                        selectedPL = nearestLocation,
                        locationType = pickUpStop,
                        locations = placeToRelateToStop,
                        polygons = placeZoneList,
                        pickUpPlace = null,
                        dropOffPlace = scene.dropOffPlace,
                        isVisibleToolbar = homeToolbarState.isVisiblePLHomeToolbar().firstOrNull()
                            ?: true,
                        prevScene = prevScene
                    )

                }

                // 주변 정류장이 없는 지점
                else -> {
                    Panning(
                        locationType = pickUpStop,
                        latLngTarget = target,
                        pickUpPlace = null,
                        dropOffPlace = scene.dropOffPlace,
                        prevScene = scene.copy(
                            focusLocationType = pickUpStop
                        )
                    )
                }
            } to FareState.None
        }.execute(reducer = RequestMapSceneByPickUpReducer)
    }

    /**
     * 검색화면 -- > 도착지 설정페이지 Scene 변환
     */
    fun requestMapSceneByDropOff(
        scene: CallScene.SearchExpanded,
        dropOffLocationTarget: LocationTarget?
    ) {
        suspend {
            val currentLatLng = currentLocation().toLatLng()
            var dropOffMapPoint = currentLatLng

            val target = dropOffLocationTarget
                ?: LatLngTarget(currentLatLng)
            target.toLatLng()?.let {
                dropOffMapPoint = it
            }

            // The state is read before the availability check, but it is used only for the
            // disabled-zone text in the Panning branch.
            val state = awaitState()

            // 출발지가 AP 범위 내 위치여야 함.
            val availability = reverseGeocoder(scene.pickUpPlace.point)
            availability.reason?.message?.let { message ->
                return@suspend scene to FareState.BaseError(message)
            }

            val dropOffStop = Stop.DropOff()
            val predefinedLocations =
                callRouter(dropOffStop, dropOffMapPoint.latitude, dropOffMapPoint.longitude)
            when {
                // 정류장 선택 페이지
                predefinedLocations.isNotEmpty() -> {
                    val placeToRelateToStop = predefinedLocations.flatMap { predefinedLocation ->
                        predefinedLocation.locations.map {
                            it.toPredefinedLocationVo(predefinedLocation.title, Place2.PlaceSource.MAP_POINT)
                        }
                    }
                    val placeAreaList = predefinedLocations.flatMap { it.polygons }
                    val prevScene = scene.copy(
                        focusLocationType = dropOffStop
                    )
                    val isVisibleToolbar = homeToolbarState.isVisiblePLHomeToolbar().firstOrNull()
                        ?: true
                    val nearestLocation = findNearestLocation(dropOffMapPoint, placeToRelateToStop)
                    PlaceSelection(
                        selectedPL = nearestLocation,
                        locationType = dropOffStop,
                        locations = placeToRelateToStop,
                        polygons = placeAreaList,
                        pickUpPlace = scene.pickUpPlace,
                        dropOffPlace = null,
                        isVisibleToolbar = isVisibleToolbar,
                        prevScene = prevScene
                    )
                }

                // 주변 정류장이 없는 지점
                else -> {
                    Panning(
                        locationType = dropOffStop,
                        latLngTarget = target,
                        pickUpPlace = scene.pickUpPlace,
                        dropOffPlace = null,
                        prevScene = scene.copy(
                            focusLocationType = dropOffStop
                        ),
                        blockAreaText = getBlockedArea(state.isInDisabledZone())
                    )
                }
            } to FareState.None
        }.execute(reducer = RequestMapSceneByDropOffReducer)

    }

    fun requestSetIsVisiblePLHomeToolbar(isVisible: Boolean) {
        // The result is dropped by NoopAsyncReducer, so saving the preference leaves the state
        // unchanged.
        suspend {
            homeToolbarState.setIsVisiblePLHomeToolbar(isVisible)
        }.execute(reducer = NoopAsyncReducer)
    }
}

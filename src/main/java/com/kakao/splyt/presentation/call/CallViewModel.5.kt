package com.kakao.splyt.presentation.call

import camera.CameraMoveEvent
import com.google.android.gms.maps.model.LatLng
import geo.GeoUtils
import app.grab.GetGrabProductsUseCase
import app.grab.GetLatestGrabProductUseCase
import guide.GetGuideUseCase
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.firstOrNull
import app.model.GrabProduct
import app.model.Place2
import app.model.PlaceType
import app.model.Stop
import model.toLatLng
import model.toPredefinedLocationVo
import mvi.BaseViewModel
import app.payment.usecase.LoadPaymentInfoUseCase
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import place.search2.CheckPlaceAvailability
import place.search2.GetCurrentPlace
import place.search2.GetCurrentPoint
import place.search2.GetPlace
import place.search2.GetPredefinedLocations
import place.search2.GetRecommendedPlaces
import place.search2.ObservePlaceHistory
import app.popup.repository.PreferencesRepository
import com.kakao.splyt.presentation.call.CallScene
import com.kakao.splyt.presentation.call.PredefinedLocationVo
import user.di.toLatLng

class CallViewModel(
    initialState: CallState,

    private val placeRepository: GetCurrentPlace,
    private val callRouter: GetPredefinedLocations,
    private val reverseGeocoder: CheckPlaceAvailability,
    private val currentLocation: GetCurrentPoint,
    private val paymentRepository: GetPlace,
    private val placeHistoryListFlow: ObservePlaceHistory,
    private val catalogRepository: SetAutopayPopupDatetimeUseCase,
    private val disabledZoneMessages: GetGrabProductsUseCase,
    private val paymentInfoFetcher: LoadPaymentInfoUseCase,
    private val cameraStateProvider: GetGuideUseCase,
    private val initMessageProvider: GetLatestGrabProductUseCase,
    private val homeToolbarState: PreferencesRepository,
    private val nearbyPlaceFetcher: GetRecommendedPlaces,
) : BaseViewModel<CallState>(initialState) {

    private suspend fun resolveCallScene(
        pickUpPlace: Place2?,
        dropOffPlace: Place2?
    ): CallScene {
        val currentPoint = currentLocation()
        // Without a pickup, the current point is what gets checked and used to look up predefined
        // locations.
        val placeForCheckValidPlace = pickUpPlace?.point ?: currentPoint
        val hasValidPlace = reverseGeocoder(placeForCheckValidPlace)
        // Placement is adjusted whenever both stops are given, even if the availability check
        // fails. Otherwise it is adjusted only when the checked point is available.
        val shouldAdjustPlace =
            (pickUpPlace != null && dropOffPlace != null) || hasValidPlace.available
        return if (shouldAdjustPlace) {
            val predefinedLocations =
                callRouter(
                    Stop.PickUp,
                    placeForCheckValidPlace.latitude,
                    placeForCheckValidPlace.longitude
                )

            // With no predefined locations, or a pickup that is already PL_SPLYT, the pin is not
            // snapped. The flow falls back to searching around the pickup, or around the current
            // place when there is no pickup.
            if (predefinedLocations.isEmpty() || pickUpPlace?.placeType == PlaceType.PL_SPLYT) {
                val placeToResolve = pickUpPlace ?: placeRepository()

                val nearbyPlaces = nearbyPlaceFetcher(placeToResolve)
                resolveDropOffScene(
                    pickUpPlace = placeToResolve,
                    dropOffPlace = dropOffPlace,
                    nullResult = CallScene.Search(
                        nearbyPlaces = nearbyPlaces,
                        selectedPlace = placeToResolve
                    ),
                    shouldCheckAdjustPlace = pickUpPlace != null && dropOffPlace != null,
                    oldCallScene = null
                ).also {
                    setState { copy(currentPoint = currentPoint, currentPlace = placeToResolve) }
                }
            } else {
                val predefinedLocationVoList = mutableListOf<PredefinedLocationVo>()
                predefinedLocations.forEach { routeAvailability ->
                    predefinedLocationVoList += routeAvailability.locations.map {
                        it.toPredefinedLocationVo(
                            routeAvailability.title,
                            Place2.PlaceSource.PL
                        )
                    }
                }

                // The pin snaps to the predefined location closest to the checked point, measured
                // by great-circle distance.
                val findNearestLocation =
                    findNearestLocation(
                        placeForCheckValidPlace.toLatLng(),
                        predefinedLocationVoList
                    )
                // The snapped pin keeps the pickup's source, or CURRENT when it came from the
                // current point.
                val reselectedPinLocation = findNearestLocation.copy(
                    source = pickUpPlace?.source ?: Place2.PlaceSource.CURRENT
                )

                val predefinedLocationPolygonList =
                    buildList {
                        predefinedLocations.forEach {
                            addAll(it.polygons)
                        }
                    }

                // Defaults to showing the toolbar when the preference flow emits nothing.
                val needShowPLHomeToolbar =
                    homeToolbarState.isVisiblePLHomeToolbar().firstOrNull() ?: true
                // currentPlace is cleared because the pickup is not fixed until a predefined
                // location is chosen.
                setState { copy(currentPoint = currentPoint, currentPlace = null) }

                CallScene.PlaceSelection(
                    null,
                    predefinedLocations = predefinedLocationVoList,
                    selectedPlace = reselectedPinLocation,
                    selectedStop = Stop.PickUp,
                    needShowPLHomeToolbar = needShowPLHomeToolbar,
                    pickUpPlace = null,
                    dropOff = dropOffPlace,
                    locationPolygons = predefinedLocationPolygonList,
                )
            }
        } else {
            val placeToResolve = pickUpPlace ?: placeRepository()

            // The unavailability reason code is logged before the search scene replaces the
            // current one.
            TelveLin.PlaceTiara.unavailablePlaceFromSearch(
                hasValidPlace.reason?.code,
                placeToResolve
            )

            val outOfServiceReason = hasValidPlace.reason?.message
            val nearbyPlaces = nearbyPlaceFetcher(placeToResolve)
            CallScene.Search(
                nearbyPlaces = nearbyPlaces,
                selectedPlace = placeToResolve,
                outOfServiceReason = outOfServiceReason
            ).also {
                setState { copy(currentPoint = currentPoint, currentPlace = placeToResolve) }
            }
        }
    }


    /**
     * Priority without a name is: the only product, then the latest chosen one, then a tagged one,
     * then the first. With a name, an exact name match wins.
     */
    private suspend fun selectGrabProduct(
        grabProducts: List<GrabProduct>,
        grabProductName: String? = null
    ): GrabProduct {
        val productTaggedGrabProduct =
            grabProducts.firstOrNull { product -> product.productTagLabel != null }
        // 제품 이름이 주어지지 않은 경우
        if (grabProductName == null) {
            // 1개는 바로 고른다.
            if (grabProducts.size < 2) {
                // grabProducts must not be empty, or get(0) throws IndexOutOfBoundsException.
                return productTaggedGrabProduct ?: grabProducts.get(index = 0)
            }

            // 최근 선택한 제품이 있으면 가장 최근 선택한 제품으로 선택.
            initMessageProvider()?.productSrl?.let { productSrl ->
                grabProducts.firstOrNull { grabProduct ->
                    grabProduct.productSrl == productSrl
                }?.let { return it }
            }

            // 태그 있는 제품이 있다면 태그 있는 제품으로 선택한다.
            return productTaggedGrabProduct ?: grabProducts.get(index = 0)
        } else {
            // 이름이 같은 제품이 있으면 선택, 없으면 태그 있는 제품 or 첫 제품을 선택한다.
            return grabProducts.firstOrNull { grabProduct ->
                grabProduct.name == grabProductName
            } ?: productTaggedGrabProduct ?: grabProducts[0]
        }
    }


    private fun observeCallState() {
        // Consecutive identical histories are skipped so the state is not copied again for no
        // change.
        placeHistoryListFlow()
            .distinctUntilChanged()
            .setOnEach { placeHistory -> copy(placeHistory = placeHistory) }
    }

    private fun showCameraScene(
        cameraPositionState: CameraMoveEvent, scene: CallScene.AdjustPlace
    ) {
        // The toast flag stays set only until the camera stops. After that, the scene passed in is
        // restored unchanged.
        setScene(scene.copy(showRefreshSelectPlaceToast = true))
        suspend {
            // 카메라 이동이 끝나면 원래 화면으로 되돌린다.
            cameraPositionState.awaitStop()
            setScene(scene)
        }.execute { this }
    }

    private suspend fun getBlockedArea(isInDisabledZone: Boolean?): String? {
        val currentState = awaitState()
        // Only an explicit true counts, so null is treated as outside the disabled zone.
        return if (isInDisabledZone == true) {
            currentState.callGuide?.available?.blockedArea
        } else {
            null
        }
    }

    /**
     * minBy throws NoSuchElementException on an empty list, so locations must not be empty.
     */
    private fun findNearestLocation(
        currentLocation: LatLng,
        locations: List<PredefinedLocationVo>
    ): PredefinedLocationVo {
        return locations.minBy {
            GeoUtils.computeDistanceBetween(
                currentLocation,
                it.toLatLng()
            )
        }
    }
}

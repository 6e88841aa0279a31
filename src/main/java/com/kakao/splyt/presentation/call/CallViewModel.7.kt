package com.kakao.splyt.presentation.call

import M5.K_2
import com.kakao.splyt.presentation.call.CallScene
import app.scene.Event
import app.fare.state.FareState
import app.model.Place2
import app.model.Stop
import app.model.GrabProduct
import app.model.toLatLng
import app.place.LocationTarget2
import app.place.toStyledPlace
import payment4.PaymentInfo
import app.util.StringProvider
import app.util5.animateCameraWithBounds
import app.payment.usecase.GetAutopayPopupDatetimeUseCase
import app.payment.usecase.SetCachedPaymentInfoUseCase
import app.grab.AddLatestGrabProductUseCase
import app.resources8.StringIds
import servicedata.NoticeLoader
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import guide.GetGuideUseCase
import place.search2.CheckPlaceAvailability
import place.search2.GetCurrentPlace
import place.search2.GetCurrentPoint
import place.search2.GetLastCachedLocation
import place.search2.GetPredefinedLocations
import place.search2.SearchPlacesUseCase

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

import java.time.ZonedDateTime

/**
 * Each user action either runs an async block through execute with a named reducer, or reads the
 * current state through l and sets a dialog or an action.
 */
class CallViewModel @AssistedInject constructor(
    @Assisted initialState: CallState,
    private val placeRepository: GetCurrentPlace,
    private val serviceNoticeUseCase: NoticeLoader,
    private val callRouter: GetPredefinedLocations,
    private val reverseGeocoder: CheckPlaceAvailability,
    private val currentLocation: GetCurrentPoint,
    private val placeSearchUseCase: SearchPlacesUseCase,
    private val cameraStateProvider: GetGuideUseCase,
    private val autopayPopupShowUseCase: GetAutopayPopupDatetimeUseCase,
    private val callSceneFactory: SetCachedPaymentInfoUseCase,
    private val callTracker: AddLatestGrabProductUseCase,
    private val currentLocationProvider: GetLastCachedLocation,
    private val resourceProvider: StringProvider
) : K_2<CallState>(initialState) {

    fun onPlaceClick(
        callScene: CallScene.SearchExpanded,
        locationType: Stop,
        place: Place2,
        isHistory: Boolean,
        index: Int
    ) {
        TelveLin.PlaceTiara.onPlaceClick(locationType = locationType, isHistory = isHistory, index = index)
        // Any stop that is not PickUp is handled as a drop-off.
        if (locationType is Stop.PickUp) {
            requestMapSceneByPickUp(callScene, LocationTarget2.PlaceTarget(place = place))
        } else {
            requestMapSceneByDropOff(callScene, LocationTarget2.PlaceTarget(place = place))
        }
    }

    fun onPlaceHistoryClick(
        scene: CallScene.Search,
        dropOffPlace: Place2,
        index: Int
    ) {
        // A history tap is ignored while the search scene carries a warning, so no pick-up route
        // is resolved.
        if (scene.warnMessage != null) {
            return
        }
        execute(
            block = {
                resolvePickUpRouteJob(index = index, scene = scene, dropOffPlace = dropOffPlace)
            },
            reducer = PlaceHistoryReducer
        )
    }

    fun onProductClick(scene: CallScene.Catalog, grabProduct: GrabProduct) {
        execute(
            block = {
                val productId = grabProduct.productId
                val grabProducts = scene.grabProducts
                val selectedProduct = grabProducts.find { grabProduct ->
                    grabProduct.productId == productId
                }
                if (selectedProduct?.available == true) {
                    callTracker.update(selectedProduct)
                    // Marks the matching product as selected and clears isSelected on every other
                    // product.
                    val products = grabProducts.map { grabProduct -> grabProduct.copy(isSelected = grabProduct.productId == productId) }
                    scene.copy(grabProducts = products)
                } else {
                    setAction(Event.Toast2(id = StringIds.base_modal_desc_request_button))
                    scene
                }
            },
            reducer = ApplyAsyncSceneReducer
        )
    }

    fun onProductInfoClick(callScene: CallScene.Catalog, grabProduct: GrabProduct) {
        l { state ->
            val fareRule = state.callGuide?.estimate?.fareRule
            // The fare rule and the payment info are both required for the detail dialog. If
            // either is missing, the user gets a generic error toast instead.
            if (fareRule == null) {
                setAction(Event.Toast2(id = StringIds.base_error_common))
                return@l
            }

            val paymentInfoVo = callScene.paymentInfoVo
            if (paymentInfoVo == null) {
                setAction(Event.Toast2(id = StringIds.base_error_common))
                return@l
            }

            setDialog(
                dialog = FareState.ProductFareDetail(
                    fareRule = fareRule,
                    grabProduct = grabProduct,
                    paymentInfoVo = paymentInfoVo
                )
            )
        }
    }

    fun onRecommendationButtonClick(
        callScene: CallScene.SearchExpanded,
        locationType: Stop,
        place: Place2,
        index : Int
    ) {
        TelveLin.RecommendationTiara.onRecommendationButtonClick(place, index)
        loadScene(callScene, locationType, place)
    }

    fun onRequestBookingClick(scene: CallScene.Catalog) {
        l { state ->
            val cachedCallGuide = state.callGuide
            // Booking cannot go on without a cached call guide, so a Fail event is raised.
            if (cachedCallGuide == null) {
                setAction(Event.Fail(error = IllegalStateException()))
                return@l
            }

            val showTime = autopayPopupShowUseCase.invoke()
            if (showTime != null) {
                // Shows the PIN step instead of the prepay dialog while the autopay popup time is
                // no more than 7 days old, or is in the future. For example, a time 3 days ago
                // goes to the PIN step, and one 8 days ago goes to the dialog. A null time always
                // goes to the dialog.
                if (!ZonedDateTime.now().minusDays(7L).isAfter(showTime)) {
                    requestPin(
                        isChecked = false,
                        paymentInfoVo = scene.paymentInfoVo
                    )
                    return@l
                }
            }

            TelveLin.PriceGuideTiara.open()
            val prepayWarnings = cachedCallGuide.prepayWarnings
            val cachedPrepayInfos = cachedCallGuide.prepayInfos
            val prepayClauses = cachedCallGuide.prepayClauses
            setDialog(
                dialog = FareState.PrePayInfo(
                    paymentInfoVo = scene.paymentInfoVo,
                    prepayWarnings = prepayWarnings,
                    prepayInfos = cachedPrepayInfos,
                    prepayClauses = prepayClauses
                )
            )
        }
    }

    fun onSearchClick(scene: CallScene.SearchExpanded, query: String) {
        execute(
            block = {
                val searchResult = placeSearchUseCase(query = query)
                val updatedPlaceList = searchResult.map { place -> place.toStyledPlace(keyword = query) }
                scene.copy(latestSearchKeyword = query, placeList = updatedPlaceList)
            },
            reducer = ApplyAsyncHeaderReducer
        )
    }

    fun onSetCurrentLocationClick(callScene: CallScene.SearchExpanded, locationType: Stop) {
        execute(
            block = {
                TelveLin.PlaceTiara.onSetCurrentLocationClick()
                placeRepository()
                    .copy(source = Place2.PlaceSource.CURRENT_MANUAL)
                    .run {
                        // A pick-up place has to be resolved first, while a drop-off goes straight
                        // to building the scene. Both are tagged CURRENT_MANUAL.
                        if (locationType is Stop.PickUp) {
                            resolvePlace(callScene, place = this)
                        } else {
                            buildCallScene(callScene, place = this)
                        }
                    }
            },
            reducer = SetCurrentLocationReducer
        )
    }

    fun onSuccessUpdatePaymentInfo(paymentInfo: PaymentInfo) {
        l { state ->
            val callGuide = state.callGuide
            // Payment info is cached only when no call guide is in the state yet.
            if (callGuide == null) {
                callSceneFactory.setCachedPaymentInfo(
                    paymentInfo = paymentInfo.toPaymentInfoVo()
                )
            }
        }
    }

    fun onUsageManualClick() {
        execute(
            block = {
                TelveLin.PlaceTiara.onUsageManualClick()
                FareState.UsageManual(serviceNoticeUseCase.invoke())
            },
            reducer = SetUsageManualReducer
        )
    }

    fun onVoicePermissionError() {
        setDialog(FareState.BaseError(resourceProvider.getString(StringIds.home_voice_search_no_permission)))
    }

    fun requestBackFromSearchExpanded(scene: CallScene.SearchExpanded) {
        execute(
            block = {
                if (scene.isNeededDefaultCloseProcess) {
                    return@execute scene.copy(
                        isNeededDefaultCloseProcess = false,
                        isNeededShowWarnToast = false
                    )
                } else if (scene.isNeededShowWarnToast) {
                    setAction(Event.Toast(resourceProvider.getString(StringIds.service_type_maintenance)))
                    return@execute scene.copy(
                        isNeededShowWarnToast = false
                    )
                } else {
                    return@execute scene
                }
            },
            reducer = BackFromSearchExpandedReducer
        )
    }

    fun requestBooking() {
        l { state ->
            val scene = state.scene as? CallScene.Catalog ?: return@l
            execute(
                block = { scene.copy(isLoading = true) },
                reducer = SetBookingAsyncReducer
            )
        }
    }

    fun requestCameraMoveToCurrentLocation(
        scene: CallScene,
        cameraPositionState: ma.b_2,
        maxTotalRadius: Int
    ) {
        execute(
            block = {
                val currentLocation = currentLocationProvider.invoke()
                    ?.let { location -> LatLng(location.lat, location.lng) }
                    ?: currentLocation().toLatLng()
                when (scene) {
                    is CallScene.Map -> {
                        // Keeps the user's current zoom and resets bearing and tilt to 0.
                        val newCamera = CameraPosition(currentLocation, cameraPositionState.position.zoom, 0F, 0F)
                        val cameraUpdate = c8.b_2.newCameraPosition(newCamera)
                        cameraPositionState.animate(update = cameraUpdate)
                        TelveLin.PlaceTiara.onCurrentLocationClickFromPL()
                        moveCamera(
                            scene = scene,
                            location = currentLocation,
                            shouldFocusPickUpPlace = true
                        )
                    }
                    is CallScene.Catalog -> {
                        // routes
                        animateCameraWithBounds(cameraPositionState, scene.pickUpPlace, scene.dropOffPlace, maxTotalRadius)
                    }
                    is CallScene.CatalogFail -> {
                        animateCameraWithBounds(cameraPositionState, scene.pickUpPlace, scene.dropOffPlace, maxTotalRadius)
                    }
                    is CallScene.Panning -> {
                        // panning
                        TelveLin.SetPlaceTiara.onCurrentLocationClick()
                        // The state is updated before the camera animation starts. This camera
                        // uses the scene's default zoom, not the current one.
                        j {
                            copy(
                                scene = scene.copy(
                                           isGrabProductUp = true
                                )
                            )
                        }
                        val newCamera = CameraPosition(currentLocation, scene.defaultZoomLevel, 0F, 0F)
                        val cameraUpdate = c8.b_2.newCameraPosition(newCamera)
                        cameraPositionState.animate(update = cameraUpdate)
                    }
                    is CallScene.AdjustPlace -> {
                        cameraPositionState.animate(c8.b_2.newLatLng(currentLocation))
                        // After recentring, the camera scene is shown only when the current
                        // location lies outside scene.hole.
                        val isContainsLocation = la.b_2.containsLocation(currentLocation, scene.hole, true)
                        if (!isContainsLocation) {
                            showCameraScene(cameraPositionState, scene)
                        }
                    }
                    else -> {
                        // Other scenes only recentre and keep zoom, bearing and tilt.
                        cameraPositionState.animate(c8.b_2.newLatLng(currentLocation))
                    }
                }
            },
            reducer = IdentityReducer
        )
    }

    fun requestCatalogScene(
        pickUpPlace: Place2?,
        dropOffPlace: Place2?,
        scene: CallScene?,
        shouldCheckAdjustPlace: Boolean
    ) {
        execute(
            block = {
                requestCatalog(
                    pickUpPlace = pickUpPlace,
                    dropOffPlace = dropOffPlace,
                    shouldCheckAdjustPlace = shouldCheckAdjustPlace,
                    scene = scene
                )
            },
            reducer = RequestCatalogReducer(pickUpPlace, dropOffPlace)
        )
    }

    /**
     * Whether to check the adjust place comes from the scene itself, not from the caller.
     */
    fun requestCatalogSceneFromAdjustPlace(scene: CallScene.AdjustPlace, cameraPositionState: ma.b_2) {
        execute(
            block = {
                requestCatalog(
                    cameraPositionState = cameraPositionState,
                    scene = scene,
                    shouldCheckAdjustPlace = scene.shouldCheckAdjustPlace
                )
            },
            reducer = SetUnitAsyncReducer
        )
    }

}

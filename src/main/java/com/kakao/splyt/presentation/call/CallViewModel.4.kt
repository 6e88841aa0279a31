package com.kakao.splyt.presentation.call

import M5.K_2
import app.booking2.AddServiceHistory
import app.grab.GetGrabProductsUseCase
import app.model.Place2
import app.model.Place2.PlaceSource
import app.model.PlaceType
import app.model.Stop
import app.model.toLatLng
import app.model.toPredefinedLocationVo
import app.payment.usecase.LoadPaymentInfoUseCase
import app.payment.usecase.SetAutopayPopupDatetimeUseCase
import app.place.PaymentInfoVo
import com.kakao.splyt.presentation.call.CallScene
import payment.tpoint.TPointCalculator
import place.search2.GetCurrentPlace
import place.search2.GetPlace
import place.search2.GetPredefinedLocations
import place.search2.GetRecommendedPlaces
import resources.StringResources

class CallViewModel(
    private val placeRepository: GetCurrentPlace,
    internal val callRouter: GetPredefinedLocations,
    internal val paymentRepository: GetPlace,
    internal val catalogRepository: SetAutopayPopupDatetimeUseCase,
    internal val disabledZoneMessages: GetGrabProductsUseCase,
    internal val paymentInfoFetcher: LoadPaymentInfoUseCase,
    internal val eventLogger: TPointCalculator,
    internal val nearbyPlaceFetcher: GetRecommendedPlaces,
    private val addRecentBookingHistory: AddServiceHistory,
) : K_2<CallState>(CallState()) {

    private suspend fun resolveCallScene(
        pickUpPlace: Place2,
        dropOffPlace: Place2,
        shouldCheckAdjustPlace: Boolean,
        fallback: CallScene? = null,
    ): CallScene {
        // Adjusting the pick-up is offered only for a current-location pick-up that is not a
        // PL_SPLYT place, and never when the fallback is already an AdjustPlace, so one
        // AdjustPlace never leads into another.
        return if (
            shouldCheckAdjustPlace &&
            pickUpPlace.placeType != PlaceType.PL_SPLYT &&
            pickUpPlace.source == PlaceSource.CURRENT &&
            fallback !is CallScene.AdjustPlace
        ) {
            if (fallback == null) {
                // With no fallback, the AdjustPlace returns to a Search scene seeded with places
                // recommended around the pick-up.
                val returnPoint = nearbyPlaceFetcher.invoke(pickUpPlace)
                CallScene.AdjustPlace(
                    returnPoint = CallScene.Search(nearbyPlaces = returnPoint, pickUpPlace = pickUpPlace),
                    pickUpPlace = pickUpPlace,
                    dropOffStop = dropOffPlace,
                )
            } else
                CallScene.AdjustPlace(
                    returnPoint = fallback,
                    pickUpPlace = pickUpPlace,
                    dropOffStop = dropOffPlace
                )
        } else {
            val state = awaitState()
            val catalogs = disabledZoneMessages(pickUpPlace, dropOffPlace)
            // An empty product list ends in CatalogFail, before any payment lookup, logging or
            // history write.
            if (catalogs.isEmpty()) {
                CallScene.CatalogFail(
                    errorMsg = StringResources.splyt_error_empty_product_list,
                    pickUpPlace = pickUpPlace,
                    dropOffStop = dropOffPlace
                )
            } else {
                val catalog = selectGrabProduct(catalogs)
                val paymentInfo = paymentInfoFetcher.invoke(catalog.actualFare)
                // Throws if the state has no call guide or estimate, after products and payment
                // info were already fetched.
                val estimate = state.callGuide?.estimate ?: throw IllegalStateException()

                // Call Tiara Logging
                TelveLin.PlaceTiara.autoSelectProduct(product = catalog)
                TelveLin.PlaceTiara.paymentInfoSetup(paymentInfo = paymentInfo)

                // 최근 이용 기록 저장
                addRecentBookingHistory(dropOffPlace)

                CallScene.Catalog(
                    pickUpPlace = pickUpPlace,
                    destinationPlace = dropOffPlace,
                    selectedCatalog = catalog,
                    catalogs = catalogs,
                    refillAmt = paymentInfo.getTPointRefillAmt(catalog.actualFare, eventLogger),
                    fareInfo = estimate.fareInfo,
                    passengerCount = 1,
                    estimatedPrice = catalog.journeyEta,
                    paymentInfo = PaymentInfoVo(
                        paymentInfo,
                        catalog.actualFare
                    )
                )
            }
        }
    }

    private suspend fun resolveDropOffScene(
        pickUpPlace: Place2,
        dropOffPlace: Place2?,
        fallback: CallScene?,
        forceAdjustState: Boolean,
        editPredefinedFare: CallScene?,
    ): CallScene? {
        // Without a drop-off the given fallback is returned unchanged, which may be null.
        if (dropOffPlace == null) return fallback
        val routePointLocations = callRouter.invoke(
            locationType = Stop.DropOff(),
            longitude = dropOffPlace.point.longitude,
            latitude = dropOffPlace.point.latitude
        )

        val routePlaceIds = routePointLocations.flatMap {
            it.locations
        }.map {
            it.placeId
        }

        val isSplytPlace = dropOffPlace.placeType == PlaceType.PL_SPLYT
        // A fare stop needs both a PL_SPLYT drop-off and its placeId among the predefined
        // locations.
        val isFareStop = isSplytPlace && routePlaceIds.contains(dropOffPlace.placeId)
        // No predefined locations, or a fare stop, skips place selection and goes straight to the
        // catalog step with no fallback.
        return if (routePointLocations.isEmpty() || isFareStop) {
            // 장소 사야(고정장소)인경우 바로 다음 스텝으로 (다른단계 없음)
            // placeType 이 splytplace인 케이스에만 지원하는 fare stop 이라면 해당 장소에 대한 식별자가 locations에 포함되어 있을때 처리
            resolveCallScene(
                pickUpPlace, dropOffPlace, forceAdjustState
            )
        } else {
            val routeLocations = routePointLocations.flatMap { route ->
                route.locations.map {
                    it.toPredefinedLocationVo(locationType = route.title, source = PlaceSource.PL)
                }
            }
            // The nearest predefined location keeps the drop-off's source rather than PL.
            val selectedLocation = findNearestLocation(
                currentLocation = dropOffPlace.toLatLng(),
                locations = routeLocations,
            ).copy(
                source = dropOffPlace.source,
            )
            CallScene.PlaceSelection(
                returnPoint = editPredefinedFare,
                dropOffStop = Stop.DropOff(),
                pickUpPlace = pickUpPlace,
                dropOffPlace = dropOffPlace,
                selectedLocation = selectedLocation,
                routeLocations = routeLocations,
                polygons = routePointLocations.flatMap { it.polygons },
                isAnyReachable = false,
            )
        }
    }

}

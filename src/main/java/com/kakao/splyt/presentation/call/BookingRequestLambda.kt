/*
 * Suspend function object that places a booking from the current map scene. It first hides the
 * status guide notice for every ride status and casts the scene to a catalog. It then reports the
 * selected product to the view model's tracker and to TelveLin.PlaceTiara, and returns the result
 * of the view model's booking use case.
 */
package com.kakao.splyt.presentation.call

import app.booking.model.BookingResponse
import app.scene.MapScene
import app.model.RideStatus

internal data class BookingRequestLambda(
    private val viewModel: CallViewModel,
    private val scene: MapScene
) : suspend () -> BookingResponse {
    override suspend fun invoke(): BookingResponse {
        RideStatus.entries.forEach { status ->
            viewModel.homeToolbarState.setIsShownStatusGuideNotice(
                status = status,
                isShown = false
            )
        }
        // Throws ClassCastException unless the scene is MapScene.Catalog; tracking, analytics and
        // the request all read from it.
        val catalog = scene as MapScene.Catalog
        val gid = catalog.selectedGrabProduct.productSrl
        viewModel.callTracker(gid)
        TelveLin.PlaceTiara.requestBooking(
            pickUpPlace = catalog.pickUpPlace,
            dropOffPlace = catalog.dropOffPlace,
            selectedGrabProduct = catalog.selectedGrabProduct
        )
        // Payment info is optional: a null paymentInfoVo sends null as the payment info instead of
        // failing.
        return viewModel.requestBookingUseCase(
            pickup = catalog.pickUpPlace,
            dropoff = catalog.dropOffPlace,
            estimateSrl = catalog.selectedGrabProduct.srl,
            paymentInfo = catalog.paymentInfoVo?.paymentInfo
        )
    }
}

package com.kakao.splyt.presentation.call

import app.booking.model.BookingResponse
import com.kakao.splyt.presentation.call.CallScene
import app.model.RideStatus

internal data class BookingRequestLambda(
    private val viewModel: CallViewModel,
    private val scene: CallScene
) : suspend () -> BookingResponse {
    override suspend fun invoke(): BookingResponse {
        // Hides the status guide notice for every RideStatus before the booking request goes out.
        RideStatus.entries.forEach { status ->
            viewModel.homeToolbarState.setIsShownStatusGuideNotice(
                status = status,
                isShown = false
            )
        }
        // Throws ClassCastException unless the scene is CallScene.Catalog; tracking, analytics and
        // the request all read from it.
        val catalog = scene as CallScene.Catalog
        val gid = catalog.selectedGrabProduct.productSrl
        viewModel.callTracker(gid)
        CallAnalytics.PlaceTiara.requestBooking(
            pickUpPlace = catalog.pickUpPlace,
            dropOffPlace = catalog.dropOffPlace,
            grabProduct = catalog.selectedGrabProduct
        )
        return viewModel.requestBookingUseCase(
            from = catalog.pickUpPlace,
            to = catalog.dropOffPlace,
            productCategoryId = catalog.selectedGrabProduct.srl,
            paymentMethod = catalog.paymentInfoVo?.paymentInfo
        )
    }
}

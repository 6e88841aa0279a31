package app.map.booking

import app.model3.Product

internal class PaymentFareUpdater(
    private val fareState: Fare,
    private val viewModel: BusStopPhotoViewModel,
    private val product: Product,
) {
    /**
     * Payment info is always rebuilt from the maximum journey fare of the given product.
     */
    suspend operator fun invoke(): Fare {
        val boardingInfo = fareState.boardingInfo
        // Keeps the previously chosen coupon and points when payment info already exists
        val paymentInfo = boardingInfo.paymentInfo?.let { previousPaymentInfo ->
            viewModel.paymentInfoUseCase(product.journeyFare.max).copy(
                coupon = previousPaymentInfo.coupon,
                tPoint = previousPaymentInfo.tPoint,
            )
        } ?: viewModel.paymentInfoUseCase(product.journeyFare.max)

        // Clears carSeatResetMessage after BottomSheetStateListener has already read it.
        return fareState.copy(
            product = product,
            carSeatResetMessage = null,
            boardingInfo = boardingInfo.copy(paymentInfo = paymentInfo),
        )
    }
}

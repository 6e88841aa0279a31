/*
 * Refreshes a Fare for a given product. It fetches payment info for the product's maximum journey
 * fare and carries over the coupon and points from any earlier payment info. It then sets the
 * product and clears the car-seat reset message.
 */
package app.map.booking

import app.booking.model2.LocationState.Fare
import app.model3.Product

internal class PaymentFareUpdater(
    private val fareState: Fare,
    private val viewModel: FareMapViewModel,
    private val product: Product,
) {
    suspend operator fun invoke(): Fare {
        val boardingInfo = fareState.boardingInfo
        // Keeps the previously chosen coupon and points when payment info already exists
        val paymentInfo = boardingInfo.paymentInfo?.let { previousPaymentInfo ->
            viewModel.getPaymentInfo(product.journeyFare.max.toLong()).copy(
                coupon = previousPaymentInfo.coupon,
                tPoint = previousPaymentInfo.tPoint,
            )
        } ?: viewModel.getPaymentInfo(product.journeyFare.max.toLong())

        // All other Fare fields are kept as they are by copy.
        return fareState.copy(
            product = product,
            carSeatResetMessage = null,
            boardingInfo = boardingInfo.copy(paymentInfo = paymentInfo),
        )
    }
}

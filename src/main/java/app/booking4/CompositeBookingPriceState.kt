/*
 * Holds the price breakdown and payment choice for a booking, with two payment flags read from the
 * app runtime rather than passed in.
 */
package app.booking4

import app.parking7.PriceSummary
import app.parking7.VerticalPriceInfo
import app.payment6.VerticalCoupon
import app.runtime.AppRuntime
import com.brisavik.navi.vertical.composite.presentation.ui.booking.BookingViewModel

data class CompositeBookingPriceState(
    val verticalPriceItems: List<PriceSummary>,
    val verticalPriceInfos: List<VerticalPriceInfo>,
    val payment: Payment,
    val totalAmount: Int,
    val originalAmount: Int,
    val isCompleted: Boolean,
) {
    data class Payment(
        val name: String,
        val availableCoupons: List<VerticalCoupon>, // Stores coupons applicable for payment
        val couponGroupId: String? = null,
        val appliedCouponAmount: Long,
        val appliedTPointAmount: Int,
        val imageUrl: String?,
    ) {
        /**
         * Both flags are read from AppRuntime on each construction (copy() included) for the
         * current BookingViewModel screen type; as body properties, neither takes part in equals
         * or hashCode.
         */
        val tPointAvailable: Boolean =
            AppRuntime.delegate.payment.getTPointAmount(BookingViewModel.bookingPaymentScreenType) > 0L

        val isCouponApplied: Boolean =
            AppRuntime.delegate.payment.isSelectedCouponUse(BookingViewModel.bookingPaymentScreenType)
    }
}

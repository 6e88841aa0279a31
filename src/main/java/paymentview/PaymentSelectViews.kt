package paymentview

import androidx.core.view.isVisible
import com.kakao.parking.databinding.ParkingPaymentSelectViewBinding
import com.kakao.parking.delegates.payment.v2.model.PaymentData

/**
 * Shows the payment row for the given payment data: the loading group stays up until the coupons
 * of the payment have been loaded.
 */
fun bind(binding: ParkingPaymentSelectViewBinding, paymentData: PaymentData) {
    binding.groupPaymentLoading.isVisible = !paymentData.isCouponInitialized
}

/*
 * Carries the chosen payment method, where payment happens, the coupon, the point flag and the
 * estimated fare for a call request.
 */
package app.taxi.payment

import payment4.PaymentProviders
import com.kakao.taxi.model.Coupon
import com.kakao.taxi.model.RideItem
import payment4.PaymentMethods

data class TaxiPaymentRequestCall(
		val paymentMethod: PaymentProviders.PaymentMethod2?,
		val paymentLocationType: RideItem.PaymentLocationType,
		val selectedCoupon: Coupon?,
		val useTPoint: Boolean,
		val estimatedTotalFare: Int
)

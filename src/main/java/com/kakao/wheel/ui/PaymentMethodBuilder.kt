/*
 * Copies call options into a coupon builder: coupon id and use flag, the payment method only when
 * paymentId is non-null, then the T-point flag.
 */
package com.kakao.wheel.ui

import com.kakao.library.paymentdialog.PaymentDialogBuilder
import com.kakao.wheel.presentation.viewmodel.CallOptions

internal class PaymentMethodBuilder(private val options: CallOptions) : Function1<PaymentDialogBuilder.CouponBuilder, Unit> {
   override fun invoke(builder: PaymentDialogBuilder.CouponBuilder){
      builder.coupon(this.options.couponId, this.options.useCoupon)
      val paymentId: String? = this.options.paymentId
      if (paymentId != null) {
         builder.paymentMethod(paymentId)
      }

      builder.useTPoint(this.options.useTPoint)
   }
}

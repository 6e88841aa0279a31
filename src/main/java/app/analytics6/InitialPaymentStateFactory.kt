/*
 * Builds a fresh PaymentState on each call, preset with to-convenience-store coupon parameters for
 * company code "CU" and a pay amount of 1000.
 */
package app.analytics6

import com.kakao.logistics.domain.model.conv.ConvServiceType
import com.kakao.logistics.domain.model.coupon.CouponTypeParams
import com.kakao.logistics.feature.payment.PaymentState

object InitialPaymentStateFactory : () -> PaymentState {
  override fun invoke(): PaymentState = PaymentState(
    couponTypeParams = CouponTypeParams.ConvItemParams(
      convServiceType = ConvServiceType.TO_CONV_STORE,
      convCompanyCode = "CU",
      payAmount = 1000,
    ),
  )
}

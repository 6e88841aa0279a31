/*
 * Fetches coupons through RoamingCouponApi and converts each returned CouponDto into the Coupon2
 * model, keeping the order the API returned.
 */
package app.galnemex.push

import app.roaming.api.RoamingCouponApi
import com.kakao.galnemex.data.model.remote.CouponDto
import app.model3.Coupon2
import app.model3.toCoupon

class CouponRepository(
  private val billingService: RoamingCouponApi,
) {
  suspend fun getCouponList(
    amount: Int?,
    paymentTypeAndAmount: ArrayList<String>,
    includeReservedStatus: Boolean = false
  ): List<Coupon2> {
    // An empty DTO list yields an empty list, and exceptions from the API call propagate to the
    // caller.
    val couponList = billingService.getCouponList(amount, paymentTypeAndAmount, includeReservedStatus).map { couponDto: CouponDto -> couponDto.toCoupon() }
    return couponList
  }

}

/*
 * Suspending coupon calls: listing coupons, listing those available for a service coupon id, and
 * registering one.
 */
package activecount

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponHistory

interface CouponRepository {
    /**
     * amount may be null, and includeReservedStatus defaults to false.
     */
    suspend fun getCouponList(amount: Int?, paymentTypeAndAmount: ArrayList<String>, includeReservedStatus:Boolean = false): List<CouponDto>?
    suspend fun getAvailableCoupons(serviceCouponId: String): List<CouponHistory>?
    suspend fun registerCoupon(serviceCouponId: String)
}

/*
 * Passes coupon list requests straight to the coupon API; either id may be null and is forwarded
 * unchanged.
 */
package app.call.repository

import app.consignment.CouponApi
import com.kakao.consignment.data.dto.api.GetCouponDto

class CouponRepository(
    private val couponDataSource: CouponApi
) {
    suspend fun getCouponList(couponId: String?, callId: String?): GetCouponDto {
        return couponDataSource.getCouponList(couponId, callId)
    }
}

/*
 * Fetches coupon data for an optional coupon id and call id straight from CallRepository, without
 * caching.
 */
package app.cache

import app.api2.CallRepository
import com.kakao.wheel.data.dto.api.GetCouponDto

class CouponRepository {
    suspend fun getCouponList(couponId: String?, callId: String?): GetCouponDto {
        return CallRepository.getInstance().coupons(couponId, callId)
    }
}

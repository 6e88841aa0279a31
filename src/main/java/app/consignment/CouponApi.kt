/*
 * Fetches coupons through ConsignApi; couponId and callId are both nullable and are passed through
 * unchanged.
 */
package app.consignment

import com.kakao.consignment.data.dto.api.GetCouponDto
import consignment.api.ConsignApi

class CouponApi(private val apiService: ConsignApi) {
    suspend fun getCouponList(couponId: String?, callId: String?) : GetCouponDto {
        return apiService.coupons(couponId = couponId, callId = callId)
    }
}

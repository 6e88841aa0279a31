/*
 * Fetches coupons from the repository, optionally narrowed by coupon ID or call ID, and maps the
 * response to GetCoupon.
 */
package app.call.usecase

import app.call.repository.CouponRepository
import com.kakao.consignment.domain.model.api.GetCoupon
import com.kakao.consignment.domain.model.mapper.toGetCoupon

class CouponFetcher(
    private val couponRepository: CouponRepository,
) {
    /**
     * Both filters default to null and are passed to the repository unchanged.
     */
    suspend operator fun invoke(couponId: String? = null, callId: String? = null): GetCoupon {
        return couponRepository.getCouponList(couponId, callId).toGetCoupon()
    }
}

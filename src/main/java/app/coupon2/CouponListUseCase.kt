/*
 * Fetches the coupon list through the repository, passing the optional coupon and call IDs
 * unchanged; both default to null.
 */
package app.coupon2

import app.repository.CouponRepository
import com.kakao.wheel.domain.model.api.GetCoupon

class CouponListUseCase(
    private val couponRepository: CouponRepository,
) {
    suspend operator fun invoke(
        couponId: String? = null,
        callId: String? = null
    ): GetCoupon {
        return couponRepository.getCouponList(couponId, callId)
    }
}

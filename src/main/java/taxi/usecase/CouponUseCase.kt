/*
 * Passes coupon changes and coupon-list lookups straight through to CouponRepository. The only
 * logic added is a fallback that turns a null list into an empty one.
 */
package taxi.usecase

import app.call.repository2.CouponRepository
import com.kakao.taxi.model.Coupon

class CouponUseCase(
    private val couponRepository: CouponRepository
) {

    /**
     * [callId] 호출 id
     * [oldCouponId] 변경전 coupon id
     * [newCouponId] 변경후 coupon id
     */
    suspend fun changeCoupon(
        callId: String,
        serviceType: String,
        oldCouponId: Int?,
        newCouponId: Int?
    ) {
        couponRepository.changeCoupon(callId, serviceType, oldCouponId, newCouponId)
    }

    /**
     * A null result from the repository becomes an empty list, so callers never receive null.
     * includeReservedStatus defaults to false.
     */
    suspend fun getCouponList(
        amount: Int,
        paymentTypeAndAmount: ArrayList<String>,
        includeReservedStatus: Boolean = false,
        serviceId: String
    ): List<Coupon> =
        couponRepository.getCouponList(
            amount,
            paymentTypeAndAmount,
            includeReservedStatus,
            serviceId,
        ) ?: emptyList()
}

/*
 * Declares suspending coupon calls: listing coupons for an optional amount, reading one coupon's
 * history by serviceCouponId, and registering a coupon by that id.
 */
package repository3

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponHistory
import java.util.ArrayList

interface CouponRepository {
    /**
     * Returns remote CouponDto items rather than a domain model, and paymentTypeAndAmount is typed
     * as java.util.ArrayList, not as any List.
     */
    suspend fun getCouponList(
        amount: Int?,
        paymentTypeAndAmount: ArrayList<String>,
        includeReservedStatus: Boolean
    ): List<CouponDto>?

    suspend fun getCouponHistoryList(serviceCouponId: String): List<CouponHistory>?

    suspend fun registerCoupon(serviceCouponId: String)
}

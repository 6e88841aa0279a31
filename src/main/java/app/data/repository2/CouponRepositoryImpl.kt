/*
 * Gives the domain layer coupon lookups and registration by delegating each call to an injected
 * coupon data source, passing arguments and results through as they are.
 */
package app.data.repository2

import com.kakao.logistics.data.source.remote.model.coupon.CouponDto
import com.kakao.logistics.domain.model.coupon.CouponHistory
import repository3.CouponRepository
import activecount.CouponRepository as ActiveCouponRepository
import java.util.ArrayList

class CouponRepositoryImpl(
    private val couponDataSource: CouponRepository,
) : ActiveCouponRepository {
    override suspend fun getAvailableCoupons(serviceCouponId: String): List<CouponHistory>? {
        // Reads from the source's getCouponHistoryList for the given id; no filtering for
        // availability happens here.
        return couponDataSource.getCouponHistoryList(serviceCouponId)
    }

    override suspend fun getCouponList(
        amount: Int?,
        paymentTypeAndAmount: ArrayList<String>,
        includeReservedStatus: Boolean,
    ): List<CouponDto>? {
        // Returns data-layer DTOs rather than domain models; a null amount is forwarded as null.
        return couponDataSource.getCouponList(amount, paymentTypeAndAmount, includeReservedStatus)
    }

    override suspend fun registerCoupon(serviceCouponId: String) {
        couponDataSource.registerCoupon(serviceCouponId)
    }
}

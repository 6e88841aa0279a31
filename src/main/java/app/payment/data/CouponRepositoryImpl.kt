/*
 * Adapts CouponApi to CouponRepository: each call forwards to the injected service and maps the
 * remote response to a domain model with convert().
 */
package app.payment.data

import payment.api.CouponApi
import com.kakao.t.library.payment.data.model.remote.convert
import payment4.CouponCount
import payment4.CouponRegisterResult
import app.paymentmethod.repository.CouponRepository

class CouponRepositoryImpl(
    private val service: CouponApi,
) : CouponRepository {

    override suspend fun fetchCouponCount(): CouponCount {
        return service.getCouponCount().convert()
    }

    override suspend fun registerCoupon(
        couponCode: String,
        productCode: String,
    ): CouponRegisterResult {
        // Only the coupon code is trimmed, so " ABC123 " is sent as "ABC123"; the product code
        // passes through unchanged.
        val trimmedCouponCode = couponCode.trim()
        return service
            .registerCoupon(
                couponCode = trimmedCouponCode,
                productCode = productCode,
            )
            .convert()
    }
}

package app.paymentmethod.repository

import payment4.CouponCount
import payment4.CouponRegisterResult

/**
 * 쿠폰 정보 조회 및 저장 관련 레포지토리.
 */
interface CouponRepository {
    suspend fun fetchCouponCount(): CouponCount
    /**
     * The result is nullable, so callers must handle a missing registration result.
     */
    suspend fun registerCoupon(couponCode: String, productCode: String): CouponRegisterResult?
}

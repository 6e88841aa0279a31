package app.payment.setup

import app.coupon.Coupon

interface CouponProvider {
    /**
     * Suspending call that returns a list, so callers must handle an empty result.
     */
    suspend fun fetchCoupon(): List<Coupon>
}

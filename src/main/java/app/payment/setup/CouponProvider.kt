/*
 * Declares one suspending call that returns a list of Coupon2 values.
 */
package app.payment.setup

import payment4.Coupon2

interface CouponProvider {
    suspend fun fetchCoupon(): List<Coupon2>
}

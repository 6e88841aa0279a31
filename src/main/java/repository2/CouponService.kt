/*
 * Fetches coupon lists for trips or for passes, each call taking a description string.
 */
package repository2

import payment4.Coupon2

interface CouponService {
    suspend fun getTripCouponList(description: String): List<Coupon2>
    suspend fun getPassCouponList(description: String): List<Coupon2>
}

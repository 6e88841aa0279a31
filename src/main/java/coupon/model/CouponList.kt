/*
 * Immutable coupon data: a possibly null list of coupons, each with its state, dates, amount
 * limits, discount fields and group ids.
 */
package coupon.model

data class CouponList(
    val content: List<Coupon>?,
) {
    data class Coupon(
        val id: Int,
        val name: String,
        val type: String,
        val available: Boolean,
        val status: String,
        val createdAt: String?,
        val startedAt: String?,
        val expiredAt: String,
        val minAmount: Int?,
        val maxAmount: Int?,
        val discountAmount: Int?,
        val rateMaxAmount: Long?,
        val discountRate: Int?,
        val originDiscountAmount: Int?,
        val groupIds: List<String>,
    )
}

/*
 * Payment choice with a method, a pay key, an optional coupon id and a tpoint flag.
 */
package app.electro5

data class ElectroPayment(
    val id: Int,
    val method: String,
    val payKey: String,
    val couponId: Int?,
    val tpointUseFlag: Boolean,
)

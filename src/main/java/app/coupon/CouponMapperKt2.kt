/*
 * Extension functions build a Coupon from the remote CouponDTO by passing each field positionally,
 * and they map nested service-type DTOs the same way. toPaymentCoupon then turns a Coupon into a
 * Coupon2 for payment. It decides whether the coupon is usable for a given original price, picks
 * either a fixed-amount or a rate discount, and keeps the source Coupon attached.
 */
package app.coupon

import app.util.StringProvider
import java.time.Instant
import payment4.Coupon2
import resources.StringResources

/**
 * The arguments are positional, so their order must track the Coupon constructor exactly. A null
 * service_types list stays null.
 */
fun com.kakao.splyt.data.model.remote.CouponDTO.toCoupon() =
    Coupon(
        id,
        coupon_name,
        expired_at,
        discount_info,
        condition,
        available,
        discount_amount,
        discount_rate,
        pay_amount,
        amount,
        discount_type,
        rate_max_amount,
        use_min_amount,
        use_max_amount,
        status,
        origin_discount_amount,
        service_types?.map { it.toCouponServiceType() }
    )

fun com.kakao.splyt.data.model.remote.CouponDTO.CouponServiceTypeDTO.toCouponServiceType() =
    Coupon.CouponServiceType(service_type, payment_types)

/**
 * With useMinAmount 1000 and originPrice 5000, enabled is true when useMaxAmount is 0. It is false
 * when useMaxAmount is 3000, because 5000 lies outside 1000..3000.
 */
fun Coupon.toPaymentCoupon(resourceProvider: StringProvider, originPrice: Long): Coupon2 {
    val couponDesc =
        resourceProvider.getFormatString(
            StringResources.splyt_coupon_description,
            "product_name" to resourceProvider.getString(StringResources.splyt_transport)
        )

    // A useMaxAmount of 0 means there is no upper bound
    val enabled =
        useMaxAmount.takeIf { it != 0 }?.let { useMaxAmount ->
            (useMinAmount..useMaxAmount).contains(originPrice)
        } ?: (useMinAmount <= originPrice)

    return Coupon2(
        id.toString(),
        name = couponName,
        enabled = enabled,
        description = couponDesc,
        discount =
            if (discountType == "AMOUNT") {
                // The amount discount uses originDiscountAmount truncated to Int, not
                // discountAmount, so 1500.9 becomes 1500.
                Coupon2.Discount.AmountDiscount(originDiscountAmount.toInt())
            } else {
                // The percent becomes a fraction, so 15 gives 0.15 and a null rate gives 0.
                // rateMaxAmount is passed as a Long.
                Coupon2.Discount.RateDiscount(
                    (discountRate ?: 0).toFloat() / 100,
                    rateMaxAmount.toLong()
                )
            },
        expiredAt = Instant.ofEpochMilli(expiredAt.time),
        subDescription = condition,
        verticalCoupon = this
    )
}

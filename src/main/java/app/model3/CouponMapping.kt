/*
 * Converts remote coupon DTOs into Coupon2, and Coupon2 into the payment module's coupon, which
 * keeps the source Coupon2.
 */
package app.model3

import app.model3.Coupon2.CouponServiceType2
import app.resources4.StringIds
import app.util.StringProvider
import com.kakao.galnemex.data.model.remote.CouponDto
import com.kakao.galnemex.data.model.remote.CouponDto.CouponServiceTypeDTO
import java.time.Instant

/**
 * The arguments are positional and must follow Coupon2's parameter order; neighbouring Int fields
 * could be swapped and still compile.
 */
fun CouponDto.toCoupon(): Coupon2 = Coupon2(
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

fun CouponServiceTypeDTO.toCouponServiceType(): CouponServiceType2 = CouponServiceType2(
    service_type,
    payment_types
)

/**
 * enabled checks originPrice against the usage range, and a useMaxAmount of 0 checks only the
 * minimum. With a minimum of 10000 and a maximum of 50000, a price of 60000 is disabled; with a
 * maximum of 0, the same price is enabled.
 */
fun Coupon2.toPaymentCoupon(
    resourceProvider: StringProvider,
    originPrice: Long
): payment4.Coupon2 {
    val productName = resourceProvider.getString(StringIds.galnemex_title)
    // The product title, keyed "service_types", is passed as the description's format argument.
    val params = "service_types" to productName
    // AMOUNT coupons truncate originDiscountAmount, so 1500.9 becomes 1500. Any other type becomes
    // a rate discount capped by rateMaxAmount, where 15 becomes 0.15 and null becomes 0.
    return payment4.Coupon2(
        id = id.toString(),
        name = couponName,
        enabled = if (useMaxAmount == 0) useMinAmount <= originPrice
        else useMinAmount <= originPrice && originPrice <= useMaxAmount,
        description = resourceProvider.getFormatString(StringIds.galnemex_coupon_description, params),
        discount = if (discountType == "AMOUNT") payment4.Coupon2.Discount.AmountDiscount(
            originDiscountAmount.toInt()
        )
        else payment4.Coupon2.Discount.RateDiscount(
            discountRate?.let { it / 100f } ?: 0f,
            rateMaxAmount.toLong()
        ),
        expiredAt = Instant.ofEpochMilli(expiredAt.time),
        subDescription = condition,
        verticalCoupon = this
    )
}

/*
 * Converts coupons between the payment4 Coupon2 model and VerticalCoupon in both directions,
 * matching the discount subtype, and builds VerticalCoupon from a server CouponList entry. The
 * server mapping derives availability, discount kind and expiry from raw strings and nullable
 * numbers.
 */
package app.parking.mapper

import app.lorbeto.DateUtils
import app.payment6.VerticalCoupon
import coupon.model.CouponList
import payment4.Coupon2
import java.time.Instant

/**
 * Rate and amount discounts keep their subtype and values, and the reverse mapping below mirrors
 * this one.
 */
private fun Coupon2.Discount.toNaviDiscount(): VerticalCoupon.Discount {
    return when (this) {
        is Coupon2.Discount.RateDiscount -> VerticalCoupon.Discount.RateDiscount(
            this.rate,
            this.maxDiscountAmt
        )

        is Coupon2.Discount.AmountDiscount -> VerticalCoupon.Discount.AmountDiscount(this.amount)
    }
}

private fun VerticalCoupon.Discount.toTDiscount(): Coupon2.Discount {
    return when (this) {
        is VerticalCoupon.Discount.RateDiscount -> Coupon2.Discount.RateDiscount(
            this.rate,
            this.maxDiscountAmt
        )

        is VerticalCoupon.Discount.AmountDiscount -> Coupon2.Discount.AmountDiscount(this.amount)
    }
}

fun Coupon2.toNavi(): VerticalCoupon {
    return VerticalCoupon(
        id = id,
        name = name,
        enabled = enabled,
        description = description,
        discount = discount.toNaviDiscount(),
        expiredAt = expiredAt
    )
}

/**
 * Expiry is rebuilt from epoch milliseconds, which drops any precision finer than a millisecond.
 */
fun VerticalCoupon.toTCoupon(): Coupon2 {
    return Coupon2(
        id = this.id,
        name = this.name,
        enabled = this.enabled,
        description = this.description,
        discount = this.discount.toTDiscount(),
        expiredAt = Instant.ofEpochMilli(this.expiredAt.toEpochMilli())
    )
}

/**
 * Enabled only when status is exactly "NORMAL" and available is true. If DateUtils.dateFormat
 * gives null, expiry falls back to the current moment.
 */
fun CouponList.Coupon.toVertical(): VerticalCoupon {
    return VerticalCoupon(
        id = id.toString(),
        name = name,
        enabled = status == "NORMAL" && available,
        description = "주차 적용",
        discount = when (type) {
            "AMOUNT" -> {
                // Only type "AMOUNT" gives a fixed discount, and a missing amount becomes 0.
                VerticalCoupon.Discount.AmountDiscount(originDiscountAmount ?: 0)
            }
            else -> {
                // Any other type is treated as a rate. For example, discountRate 15 becomes 0.15f,
                // a null rate becomes 0f, and a rateMaxAmount of 0 becomes Long.MAX_VALUE as the
                // cap.
                VerticalCoupon.Discount.RateDiscount(
                    (discountRate?.toFloat() ?: 0f) / 100,
                    rateMaxAmount.takeIf { it != 0L } ?: Long.MAX_VALUE
                )
            }
        },
        expiredAt = DateUtils.dateFormat(expiredAt)?.time?.let { Instant.ofEpochMilli(it) }
            ?: Instant.ofEpochMilli(System.currentTimeMillis())
    )
}

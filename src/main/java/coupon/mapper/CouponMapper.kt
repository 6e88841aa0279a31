/*
 * Converts the coupon list network response into the domain CouponList by copying each coupon's
 * fields one-to-one.
 */
package coupon.mapper

import coupon.CouponListResponse
import coupon.model.CouponList

/**
 * A null content list stays null in the domain model, since the safe call skips map; an empty list
 * maps to an empty list.
 */
fun CouponListResponse.toDomain(): CouponList = CouponList(
    content = content?.map {
        // One domain coupon per response item, in the same order, with every field copied as is
        // and none defaulted or converted.
        CouponList.Coupon(
            id = it.id,
            name = it.name,
            type = it.type,
            available = it.available,
            status = it.status,
            createdAt = it.createdAt,
            startedAt = it.startedAt,
            expiredAt = it.expiredAt,
            minAmount = it.minAmount,
            maxAmount = it.maxAmount,
            discountAmount = it.discountAmount,
            rateMaxAmount = it.rateMaxAmount,
            discountRate = it.discountRate,
            originDiscountAmount = it.originDiscountAmount,
            groupIds = it.groupIds,
        )
    },
)

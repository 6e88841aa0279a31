/*
 * Converts a decoded coupon into the app's PromotionCoupon. JvmName sets the class name that Java
 * callers see.
 */
@file:JvmName("PromotionCouponDtoKt")

package com.kakao.t.data.model.remote

import app.home.promo.PromotionCoupon

/**
 * Copies seven fields; serviceCouponId, discountType, rateMaxAmount and expiredAt are not carried
 * over.
 */
fun PromotionCouponDto.toPromotionCoupon(): PromotionCoupon {
    return PromotionCoupon(
        id = id,
        productCode = productCode,
        bannerMsg = bannerMsg,
        discountInfo = discountInfo,
        discountRate = discountRate,
        originDiscountAmount = originDiscountAmount,
        linkUrl = linkUrl
    )
}

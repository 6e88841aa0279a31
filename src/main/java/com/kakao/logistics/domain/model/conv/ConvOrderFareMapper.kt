/*
 * Copies each snake_case field of the fare response DTO into the domain ConvOrderFare one to one,
 * with no conversion, defaults or null handling.
 */
package com.kakao.logistics.domain.model.conv

import com.kakao.logistics.data.source.remote.model.conv.ConvOrderFareDto

fun ConvOrderFareDto.toConvOrderFare(): ConvOrderFare = this.run {
    ConvOrderFare(
        baseAmount = base_amount,
        totalFareAmount = total_fare_amount,
        weightAmount = weight_amount,
        imJejuAmount = im_jeju_amount,
        bizDiscountAmount = biz_discount_amount,
        adminDiscountAmount = admin_discount_amount,
        hasDiscountTag = has_discount_tag,
    )
}

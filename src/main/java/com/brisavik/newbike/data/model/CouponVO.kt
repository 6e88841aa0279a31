package com.brisavik.newbike.data.model

import java.time.ZonedDateTime

//쿠폰 vo 객체
class CouponVO(
    val id: String,
    val coupon_name: String,
    val expired_at: ZonedDateTime,
    val available: Boolean,
    val origin_discount_amount: Int?,
    val discount_type: String,
    val discount_rate: Int?,
    val rate_max_amount: Int
)

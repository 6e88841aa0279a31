/*
 * Models a promotion coupon in its serialized form, mapping each snake_case key onto a Kotlin
 * property.
 */
package com.kakao.t.data.model.remote

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.time.ZonedDateTime

@Serializable
data class PromotionCouponDto(
    val id: Long,
    @SerialName("service_coupon_id")
    val serviceCouponId: String,
    @SerialName("product_code")
    val productCode: String,
    @SerialName("banner_msg")
    val bannerMsg: String,
    @SerialName("discount_info")
    val discountInfo: String,
    @SerialName("discount_type") val discountType: String,
    @SerialName("discount_rate") val discountRate: Int?,
    @SerialName("rate_max_amount") val rateMaxAmount: Int,
    @SerialName("origin_discount_amount") val originDiscountAmount: Double,
    @SerialName("expired_at") @Contextual val expiredAt: ZonedDateTime,
    @SerialName("link_url") val linkUrl: String? = null
)

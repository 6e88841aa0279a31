/*
 * Maps a coupon JSON object for Gson, binding each property to its snake_case key, with nullable
 * properties for values the payload may leave out or send as null.
 */
package app.payment6

import com.google.gson.annotations.SerializedName

/**
 * Types differ from VerticalCoupon: id is an Int rather than a String, expiredAt a String rather
 * than an Instant, and discountRate an Int rather than a Float, so conversion must change each of
 * them.
 */
data class VerticalCouponResp(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("available")
    val available: Boolean,
    @SerializedName("status")
    val status: String,
    @SerializedName("created_at")
    val createdAt: String?,
    @SerializedName("started_at")
    val startedAt: String?,
    @SerializedName("expired_at")
    val expiredAt: String,
    @SerializedName("use_min_amount")
    val minAmount: Int?,
    @SerializedName("use_max_amount")
    val maxAmount: Int?,
    @SerializedName("discount_amount")
    val discountAmount: Int?,
    @SerializedName("rate_max_amount")
    val rateMaxAmount: Int?,
    @SerializedName("discount_rate")
    val discountRate: Int?,
    @SerializedName("origin_discount_amount")
    val originDiscountAmount: Int?,
    @SerializedName("group_ids")
    val groupIds: List<String>
)

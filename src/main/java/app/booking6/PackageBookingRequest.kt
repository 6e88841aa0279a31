/*
 * Gson-mapped body for booking an ordered package: the payment method, autopay card key and tpoint
 * flag are required, while both coupon fields default to null.
 */
package app.booking6

import com.google.gson.annotations.SerializedName

data class PackageBookingRequest(
    @SerializedName("coupon_group_id") val couponGroupId: String? = null,
    @SerializedName("coupon_id") val couponId: Int? = null,
    @SerializedName("payment_method_type") val paymentMethodType: String,
    @SerializedName("order_package_id") val orderPackageId: String,
    @SerializedName("autopay_card_key") val autopayCardKey: String,
    @SerializedName("tpoint_use_flag") val tpointUseFlag: Boolean
)

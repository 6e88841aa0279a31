/*
 * Gson writes these five fields under their JSON keys, with payKey sent as pay_key; a null
 * coupon_id is omitted under Gson's default settings.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroPaymentRequest(
    @SerializedName("id")
    val id: Int,
    @SerializedName("method")
    val method: String,
    @SerializedName("pay_key")
    val payKey: String,
    @SerializedName("coupon_id")
    val coupon_id: Int?,
    @SerializedName("tpoint_use_flag")
    val tpoint_use_flag: Boolean,
)

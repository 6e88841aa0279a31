/*
 * Gson writes each property under a matching JSON key; under Gson's default settings, vehicle_id,
 * plug or coupon_inventory_id is left out of the JSON when null.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroPutPrePayRequest(
    @SerializedName("pick_id")
    val pick_id: Int,
    @SerializedName("vehicle_id")
    val vehicle_id: Int?,
    @SerializedName("plug")
    val plug: String?,
    @SerializedName("method")
    val method: String,
    @SerializedName("pay_key")
    val pay_key: String,
    @SerializedName("tpoint_use_flag")
    val tpoint_use_flag: Boolean,
    @SerializedName("coupon_inventory_id")
    val coupon_inventory_id: Int?
)

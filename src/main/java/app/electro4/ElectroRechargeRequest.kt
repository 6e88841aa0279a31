/*
 * Gson request body for a recharge call, in which only pickId must be given.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

/**
 * Any omitted argument falls back to its default: vehicle_id 0, an empty plug and method, and
 * pay_key "restart".
 */
data class ElectroRechargeRequest(
    @SerializedName("pick_id")
    val pickId: Int,
    @SerializedName("vehicle_id")
    val vehicleId: Int? = 0,
    @SerializedName("plug")
    val plug: String? = "",
    @SerializedName("method")
    val method: String = "",
    @SerializedName("pay_key")
    val pay_key: String = "restart"
)

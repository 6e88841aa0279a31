/*
 * Gson response for a recharge call, where the JSON key call_id is read into bookingId.
 */
package app.electro4

import com.google.gson.annotations.SerializedName

data class ElectroRechargeResp(
    @SerializedName("call_id")
    val bookingId: Int,
)

/*
 * Gson reads the JSON call_id field into the bookingId property.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

data class ElectroPrePayResp(
    @SerializedName("call_id")
    val bookingId: Int,
)

/*
 * Carries a user info response that Gson decodes from JSON, with a nested charging pass object.
 */
package app.electro2

import com.google.gson.annotations.SerializedName

/**
 * The JSON key jebo_distance is bound to reportDistance, so Kotlin code uses a different name from
 * the wire key.
 */
data class UserInfoResp(
    @SerializedName("save_prepay") val save_prepay: Boolean,
    @SerializedName("id") val id: Int?,
    @SerializedName("non_member_price") val non_member_price: Long?,
    @SerializedName("charging_price") val charging_price: Long?,
    @SerializedName("group") val group: String?,
    @SerializedName("charging_pass") val charging_pass: ChargingPass,
    @SerializedName("has_new") val has_new: Boolean,
    @SerializedName("jebo_distance") val reportDistance: Int?,
) {
    /**
     * Decoded from the charging_pass key; subscribe, title and message are all non-nullable.
     */
    data class ChargingPass(
        @SerializedName("subscribe") val subscribe: Boolean,
        @SerializedName("title") val title: String,
        @SerializedName("message") val message: String,
    )
}

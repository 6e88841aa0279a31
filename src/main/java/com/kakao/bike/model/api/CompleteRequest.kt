/*
 * Request body serialized by Gson: coordinates go out as lat and lng, other fields under
 * snake-case keys, and null fields are left out by default Gson.
 */
package com.kakao.bike.model.api

import com.google.gson.annotations.SerializedName

data class CompleteRequest(
        @SerializedName("lat")
        val latitude: Double,
        @SerializedName("lng")
        val longitude: Double,
        @SerializedName("accept_penalty")
        val acceptPenalty: Boolean?,
        @SerializedName("end_type")
        val endType: EndType?,
        @SerializedName("device_log")
        val deviceLog: String?
) {
    /**
     * Gson writes these by constant name, for example BLUETOOTH_FAIL.
     */
    enum class EndType {
        DEFAULT,
        BLUETOOTH_FAIL
    }
}

/*
 * Exit method a parking lot supports, mapped by Gson from snake_case JSON strings; Gson turns a
 * string matching no constant into null.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class ExitType {
    @SerializedName("lpr_connected")
    LPR_CONNECTED,
    @SerializedName("ticket_only")
    TICKET_ONLY,
    @SerializedName("beacon_connected")
    BEACON_CONNECTED,
    @SerializedName("gate_keeper_connected")
    GATE_KEEPER_CONNECTED,
    @SerializedName("non_partnership")
    NON_PARTNERSHIP
}

/*
 * Lists the kinds of pick, each read from and written to its lowercase JSON string by Gson.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class PickKind : Serializable {
    @SerializedName("reserved")
    RESERVED,
    @SerializedName("onsite")
    ON_SITE,
    @SerializedName("season")
    SEASON_TICKET,
    @SerializedName("wash")
    WASH
}

/*
 * Kinds of pick, read from JSON strings such as onsite and season that differ from the constant
 * names.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class PickKind {
    @SerializedName("reserved")
    RESERVED,

    @SerializedName("onsite")
    ON_SITE,

    @SerializedName("season")
    SEASON_TICKET,

    @SerializedName("wash")
    WASH
}

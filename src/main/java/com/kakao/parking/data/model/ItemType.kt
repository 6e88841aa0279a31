/*
 * Gson reads and writes these constants as their lowercase SerializedName strings, not their enum
 * names.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class ItemType {
    @SerializedName("ticket")
    TICKET,
    @SerializedName("pass")
    PASS,
    @SerializedName("season")
    SEASON
}

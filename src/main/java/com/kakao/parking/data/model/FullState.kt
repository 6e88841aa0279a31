/*
 * Gson maps the four snake_case JSON strings to these constants; the SerializedName values, not
 * the constant names, must match the payload.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class FullState {
    @SerializedName("not_full")
    NOT_FULL,

    @SerializedName("before_full")
    BEFORE_FULL,

    @SerializedName("full_now")
    FULL_NOW,

    @SerializedName("not_today")
    NOT_TODAY
}

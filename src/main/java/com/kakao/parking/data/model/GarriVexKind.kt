/*
 * Maps JSON kind strings to constants; only WDAY changes the period text.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class GarriVexKind {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("wday")
    WDAY,
    @SerializedName("short_term")
    SHORT_TERM
}

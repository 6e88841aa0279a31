/*
 * Lists the GarriVex kinds, each mapped by Gson to and from its annotated lowercase string.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

enum class GarriVexKind: Serializable {
    @SerializedName("normal")
    NORMAL,
    @SerializedName("wday")
    WDAY,
    @SerializedName("short_term")
    SHORT_TERM
}

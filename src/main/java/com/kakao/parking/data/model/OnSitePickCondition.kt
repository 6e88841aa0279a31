/*
 * Two on-site pick conditions that Gson reads from the annotated JSON strings.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class OnSitePickCondition {
    @SerializedName("normal")
    NORMAL,

    @SerializedName("too_far")
    TOO_FAR
}

/*
 * Single send kind, read from and written to JSON by Gson as TRACKING.
 */
package com.kakao.wheel.domain.model.push

import com.google.gson.annotations.SerializedName

enum class SendType {
    @SerializedName("TRACKING")
    TRACKING
}

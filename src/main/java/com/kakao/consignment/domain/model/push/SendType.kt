/*
 * Send kinds, serialised by Gson as the string TRACKING.
 */
package com.kakao.consignment.domain.model.push

import com.google.gson.annotations.SerializedName

enum class SendType {
    @SerializedName("TRACKING") TRACKING
}

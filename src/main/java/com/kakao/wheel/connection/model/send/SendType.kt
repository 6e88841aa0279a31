/*
 * Single-value enum whose TRACKING constant Gson serializes under the same name.
 */
package com.kakao.wheel.connection.model.send

import com.google.gson.annotations.SerializedName

enum class SendType {
    @SerializedName("TRACKING")
    TRACKING
}

/*
 * Failure kind read from JSON, separating permanent failures from transient ones.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

enum class FailType {
    @SerializedName("permanent_failed")
    PERMANENT_FAILED,
    @SerializedName("transient_failed")
    TRANSIENT_FAILED
}

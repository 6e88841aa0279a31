/*
 * Models a lot's departure data read from JSON: a state string, an operation time, a drive time
 * and an optional prediction.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

data class LotDepartureTime(
    @SerializedName("state")
    val state: String,
    @SerializedName("operation_time")
    val operationTime: String,
    @SerializedName("drive_time")
    val driveTime: Int,
    @SerializedName("prediction")
    val prediction : Prediction?
) {
    /**
     * This value is recomputed from the raw state on each access. Any unlisted value, such as
     * "closed", falls back to NOT_FULL, the same as "not_full".
     */
    val fullState: FullState
        get() = when (state) {
            "before_full" -> FullState.BEFORE_FULL
            "full_now" -> FullState.FULL_NOW
            "not_full" -> FullState.NOT_FULL
            "not_today" -> FullState.NOT_TODAY
            else -> FullState.NOT_FULL
        }
}

/*
 * Holds a lot's departure state, operating time, drive time and an optional prediction as read
 * from JSON, and maps the raw state text to an enum.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

data class LotDepartureTime(
    @SerializedName("state")
    val state: String,
    @SerializedName("operation_time")
    val operationTime: String,
    @SerializedName("drive_time")
    val driveTime: Int,
    @SerializedName("prediction")
    val prediction: Prediction?
) {
    /**
     * Recomputed on every read; any state string outside the four known ones falls back to
     * NOT_FULL.
     */
    val fullState: FullState
        get() = when (state) {
            "not_full" -> FullState.NOT_FULL
            "before_full" -> FullState.BEFORE_FULL
            "full_now" -> FullState.FULL_NOW
            "not_today" -> FullState.NOT_TODAY
            else -> FullState.NOT_FULL
        }
}

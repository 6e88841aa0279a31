/*
 * Bundles driver and call identifiers with a mode; send_type defaults to TRACKING_INTERVAL when
 * omitted.
 */
package com.kakao.wheel.data.dto.connection

data class TrackingIntervalDto(
    val code: String,
    val type: String,
    val driver_id: String,
    val callId: String,
    val mode: Mode,
    val send_type: String = "TRACKING_INTERVAL"

) {
    enum class Mode {
        FU,
        SU
    }
}

/*
 * Send message that names a driver and a call, with a fast flag and a send type.
 */
package com.kakao.consignment.domain.model.connection

class TrackingInterval(
    val driverId: String,
    val callId: String,
    val fast: Boolean,
    val sendType: String = "TRACKING_INTERVAL"
) : Send()

/*
 * SEND message naming a driver and a call, with a fast flag and a default sendType.
 */
package com.kakao.wheel.domain.model.connection

class TrackingInterval(
    val driverId: String,
    val callId: String,
    val fast: Boolean,
    val sendType: String = "TRACKING_INTERVAL"
) : Send()

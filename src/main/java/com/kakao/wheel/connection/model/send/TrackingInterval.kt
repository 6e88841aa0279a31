/*
 * SEND message with driver id, call id and mode, plus a send_type that defaults to
 * TRACKING_INTERVAL.
 */
package com.kakao.wheel.connection.model.send

class TrackingInterval(
    val driver_id: String,
    val callId: String,
    val mode: Mode,
    val send_type: String = "TRACKING_INTERVAL"
) : Send()

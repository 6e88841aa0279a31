/*
 * Pairs a failure category from Type with an ApiLog holding the details of that failure.
 */
package com.kakao.bike.model.api

data class RequestApiLog(val type: RequestApiLog.Type, val log: RequestApiLog.ApiLog) {

    /**
     * Only device_id and error are non-null; the trip, QR flag and coordinates may be absent.
     */
    data class ApiLog(val trip_id: Long?, val device_id: String, val is_qrcode: Boolean?, val lat: Double?, val lng: Double?, val error: String)

    enum class Type {
        BLE_SCAN_FAIL,
        BLE_CONNECT_NO_REPLY,
        BLE_AUTH_NO_REPLY,
        BLE_OPEN_TIMEOUT,
        BLE_OPEN_ERROR
    }
}

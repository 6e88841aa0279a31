package com.brisavik.newbike.data.model

data class SmartLockErrorLogDTO(
    val type: Type,
    val log: Log
) {
    /**
     * error defaults to an empty string when omitted but can still be passed as null.
     */
    data class Log(
        val device_id: String,
        val is_qrcode: Boolean?,
        val lat: Double?,
        val lng: Double?,
        val trip_id: String?,
        val error: String? = ""
    )

    /**
     * Entries follow the connection sequence: scan, connect, authenticate, open.
     */
    enum class Type {
        BLE_SCAN_FAIL,          // 스마트락 스캔에 실패했을 때
        BLE_CONNECT_NO_REPLY,   // 스캔 성공했지만, 대문손잡이와 연결을 안하는 경우
        BLE_AUTH_NO_REPLY,      // 연결 성공했지만, 연결엔 성공하나 디바이스코드 인증을 통과하지 못한 경우,
        BLE_OPEN_TIMEOUT,       // 대문손잡이 열기를 시도했지만, 아무런 응답을 받지 못한 경우 (OPEN 명령에 대한 RESP 를 받지 못한 경우)
        BLE_OPEN_ERROR,         // 대문손잡이 열기를 시도했지만, 성공하지 못한 경우
    }
}

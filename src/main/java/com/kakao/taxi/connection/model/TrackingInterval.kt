package com.kakao.taxi.connection.model

import com.google.gson.annotations.SerializedName

/**
 * 위치 전송 이벤트 주기 변경 요청 시 사용된다.
 */
class TrackingInterval(@SerializedName("driver_id") val driverId: String,
    @SerializedName("send_type") val sendType: Mode) :
    Send() {

    /**
     * Gson writes enum constants by name, so renaming one changes the send_type value.
     */
    enum class Mode {
        SU,
        FU
    }
}

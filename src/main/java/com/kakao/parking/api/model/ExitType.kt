package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 출차 방식 ntonly
 */
enum class ExitType  : Serializable {
    /**
     * LPR 연동
     */
    @SerializedName("lpr_connected")
    LPR_CONNECTED,

    /**
     * 주차권 전용
     */
    @SerializedName("ticket_only")
    TICKET_ONLY,

    /**
     * 비콘 연동
     */
    @SerializedName("beacon_connected")
    BEACON_CONNECTED,

    /**
     * gatekeeper 연동
     */
    @SerializedName("gate_keeper_connected")
    GATE_KEEPER_CONNECTED,

    /**
     * 비제휴
     */
    @SerializedName("non_partnership")
    NON_PARTNERSHIP
}

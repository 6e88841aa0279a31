package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

/**
 * 주차권 통합 할인 relay 정보
 */
data class Discount (
        /**
         * 주차권명 ntonly
         */
        @SerializedName("name")
        val name: String,

        /**
         * 등록일 ntonly
         */
        @SerializedName("requested_at")
        val requestedAt: Date,

        /**
         * 사전 적용 처리 완료 여부 ntonly
         */
        @SerializedName("applicated")
        val applicated: Boolean

) : Serializable

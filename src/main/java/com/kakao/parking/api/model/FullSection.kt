package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * 만차 구간 정보
 */
data class FullSection(

        /**
         * 만차 구간 시작일 ntonly
         */
        @SerializedName("start")
        val start: Date,

        /**
         * 만차 구간 종료일 ntonly
         */
        @SerializedName("end")
        val end: Date

)

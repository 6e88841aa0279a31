package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 주차권 할인 정보
 */
data class DiscountPolicyEssential(

        /**
         * 주의 사항 타이틀
         */
        @SerializedName("title")
        val title: String,

        /**
         * 주의 사항 설명
         */
        @SerializedName("description")
        val description: String

) : Serializable

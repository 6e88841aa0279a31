package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 주차권 할인 정보
 */
data class DiscountPolicy(

        /**
         * 주의 사항
         */
        @SerializedName("essential")
        val essential: List<DiscountPolicyEssential>,

        /**
         * 설명
         */
        @SerializedName("description")
        val description: List<String>

) : Serializable

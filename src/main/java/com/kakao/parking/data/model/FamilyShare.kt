package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * status may be null, while methods is declared as a non-null list of payment methods.
 */
data class FamilyShare(

        /**
         * 패밀리 쉐어 신청 결과
         */
        @SerializedName("status")
        val status: String?,

        /**
         * 패밀리 쉐어 결제 수단 리스트
         */
        @SerializedName("methods")
        val methods: List<FamilyShareMethod>

) : Serializable

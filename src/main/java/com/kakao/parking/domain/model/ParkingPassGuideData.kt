package com.kakao.parking.domain.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * 파킹패스 관련 Guide 데이터
 */
data class ParkingPassGuideData(
    @SerializedName("guide_type")
    val guideType: GuideType,
    @SerializedName("title")
    val title: String? = "",
    @SerializedName("body")
    val body: String? = "",
    @SerializedName("icon")
    val icon: String? = ""
) : Serializable {
    /**
     * "box": 박스 형태 가이드 데이터
     * "common": 텍스트 형태 가이드 데이터
     */
    enum class GuideType {
        /**
         * Gson reads the lowercase JSON value "box" into BOX; without this it would match only
         * "BOX".
         */
        @SerializedName("box")
        BOX,
        @SerializedName("common")
        COMMON
    }
}

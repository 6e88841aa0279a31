package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 검색 관련 요금 데이터
 */
data class FareDto(
    /**
     * 요금
     */
    @SerializedName("value")
    val value: Int?,

    /**
     * 요금 최소값
     */
    @SerializedName("minValue")
    val minValue: Int?,

    /**
     * 요금 최대값
     */
    @SerializedName("maxValue")
    val maxValue: Int?,
)

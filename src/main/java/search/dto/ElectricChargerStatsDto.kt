package search.dto

import com.google.gson.annotations.SerializedName

/**
 * 전기차 충전소 통계 응답 DTO
 */
data class ElectricChargerStatsDto(
    @SerializedName("ready")
    val ready: Int? = null,
    @SerializedName("total")
    val total: Int,
)

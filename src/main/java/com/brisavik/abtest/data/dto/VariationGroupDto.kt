package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

/**
 * 그룹별 variation 관리
 */
data class VariationGroupDto(
    @SerializedName("step") val step: Int, // Step (int)
    @SerializedName("strategy") val strategy: String, // Strategy name (string)
    @SerializedName("interval") val interval: Int, // Interval (int)
    @SerializedName("variations") val variations: List<VariationDto> // Variations (키/특성/트래픽)
)

/*
 * Gson model of one experiment: its id and key, sampling settings, status, optional start time,
 * variation groups and optional segment.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class ExperimentDto(
    @SerializedName("id")
    val id: Int,
    @SerializedName("key")
    val key: String,
    @SerializedName("sampling")
    val sampling: Int,
    @SerializedName("samplingType")
    val samplingType: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("startAt")
    val startAt: String?,
    @SerializedName("variationGroup")
    val variationGroup: List<VariationGroupDto>,
    @SerializedName("segment")
    val segment: SegmentDto?
)

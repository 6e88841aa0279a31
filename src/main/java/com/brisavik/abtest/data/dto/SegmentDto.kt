/*
 * Gson model of a segment reference: its key, its version and the variation key it targets, all
 * non-null strings.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class SegmentDto(
    @SerializedName("key")
    val key: String,
    @SerializedName("version")
    val version: String,
    @SerializedName("targetVariationKey")
    val targetVariationKey: String
)

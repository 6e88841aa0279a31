/*
 * Gson model of a project key and its experiment list; either one is null when it is absent from
 * the JSON.
 */
package com.brisavik.abtest.data.dto

import com.google.gson.annotations.SerializedName

data class DataFileDto(
    @SerializedName("projectKey")
    val projectKey: String?,
    @SerializedName("experiments")
    val experiments: List<ExperimentDto>?
)

/*
 * Phone payment details from JSON: a nullable status string and a list of Method entries.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Phone(
    @SerializedName("status") val status: String?,
    @SerializedName("methods") val methods: List<Method>
) : Serializable

/*
 * Gson fills status, which may be null, and methods from the matching JSON keys.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Phone(
    @field:SerializedName("status")
    val status: String?,
    @field:SerializedName("methods")
    val methods: List<Method>
):Serializable

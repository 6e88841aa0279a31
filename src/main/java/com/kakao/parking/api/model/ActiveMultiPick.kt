/*
 * Gson model holding a nullable list read from the "ids" key.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

data class ActiveMultiPick(
    @SerializedName("ids") val ids: List<String>?
)

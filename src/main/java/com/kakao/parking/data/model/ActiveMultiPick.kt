/*
 * Gson model holding a nullable list of string identifiers from the "ids" field.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

data class ActiveMultiPick (
    @SerializedName("ids") val ids: List<String>?
)

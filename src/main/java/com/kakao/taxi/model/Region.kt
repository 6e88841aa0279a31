/*
 * Names a region and gives its numeric code, which Gson maps from name and code.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class Region(

    @SerializedName("name")
    val name: String,

    @SerializedName("code")
    val code: Long
)

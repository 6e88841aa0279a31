/*
 * Id and name pair, marked Serializable so it can be written with Java serialization.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Manufacturer(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String
) : Serializable

/*
 * Gson-mapped manufacturer id and name, made Serializable for Java serialization.
 */
package com.kakao.parking.api.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Manufacturer(
    @SerializedName("id") val id: String,
    @SerializedName("name") val name: String): Serializable

/*
 * Gson-mapped record of one discount: its name, when it was requested, and whether it has been
 * applied.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.Date

data class Discount(
    @SerializedName(value = "name")
    val name: String,
    @SerializedName(value = "requested_at")
    val requestedAt: Date,
    @SerializedName(value = "applicated")
    val applicated: Boolean
) : Serializable

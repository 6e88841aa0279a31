/*
 * One titled entry of a discount policy's essential list, read from JSON as title and description.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiscountPolicyEssential(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String
) : Serializable

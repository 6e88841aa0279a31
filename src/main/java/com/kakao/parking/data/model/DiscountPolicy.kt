/*
 * Gson-mapped discount policy pairing a list of titled essential items with plain description
 * lines.
 */
package com.kakao.parking.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DiscountPolicy(
    @SerializedName("essential")
    val essential: List<DiscountPolicyEssential>,
    @SerializedName("description")
    val description: List<String>
) : Serializable

/*
 * Describes a combination as a list of ride item ids and a list of visible type strings. Both
 * lists default to empty, and the class is Java Serializable.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Combination(
    @SerializedName("ride_item_ids")
    val rideItemIds: List<Int> = listOf(),
    @SerializedName("visible_types")
    val visibleTypes: List<String> = listOf()
) : Serializable {
    // Value-based hash code consistent with the generated equals.
    override fun hashCode(): Int = 31 * rideItemIds.hashCode() + visibleTypes.hashCode()
}

/*
 * Holds one route link parsed by Gson: its name, an optional points string, a list of LinkDetails
 * pieces, and integer length and time.
 */
package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

data class Link(
    @SerializedName("name")
    val name: String,
    @SerializedName("points")
    val points: String?,
    @SerializedName("link_details")
    val linkDetails: List<LinkDetails>,
    @SerializedName("length")
    val length: Int,
    @SerializedName("time")
    val time: Int
) {
    // Field-based hash, consistent with field-based equality.
    override fun hashCode(): Int = java.util.Objects.hash(name, points, linkDetails, length, time)
}

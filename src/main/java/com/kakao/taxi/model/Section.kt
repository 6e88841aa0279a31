package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the "link" JSON array to this list.
 */
data class Section(
    @SerializedName("link") val link: List<Link>
) {
    // Identity hash code; the link list is not hashed.
    override fun hashCode(): Int = super.hashCode()
}

package com.kakao.taxi.model

import com.google.gson.annotations.SerializedName

/**
 * Gson maps the "link" JSON array to this list.
 */
data class Section(
    @SerializedName("link") val link: List<Link>
) {
    // Hash code derived from the link list, consistent with equals.
    override fun hashCode(): Int = link.hashCode()
}

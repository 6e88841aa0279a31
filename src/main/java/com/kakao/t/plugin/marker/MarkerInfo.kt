package com.kakao.t.plugin.marker

/**
 * A marker a service puts on its riding map: the image URL drawn in the pin, and a link opened when
 * the pin is tapped (either may be absent).
 */
data class MarkerInfo(
    val image: String?,
    val url: String?
)

/*
 * Holds the single flag that HomeConfig parses from its JSON string.
 */
package com.kakao.t.data.api.model

data class HomeTPointArea(
    val tpoint_area_expose: Boolean
)

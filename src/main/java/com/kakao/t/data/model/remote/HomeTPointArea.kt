/*
 * Holds one flag: whether the home T point area is exposed.
 */
package com.kakao.t.data.model.remote

data class HomeTPointArea(
    val tpoint_area_expose: Boolean
)

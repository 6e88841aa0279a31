/*
 * Holds a point of interest as a code and name pair.
 */
package com.kakao.t.library.now.here.support.data.dto

data class NowHereSupportPoiDto(
    val code: String,
    val name: String,
)

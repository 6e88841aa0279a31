/*
 * Pairs an integer result with a required URL object.
 */
package com.kakao.t.now.here.data.model.response

data class NowHereTenthDto(
    val result: Int,
    val url: NowHereUrlDto
)

/*
 * Wraps one required, non-null text string in a single-property data class.
 */
package com.kakao.t.now.here.data.model.request

data class NowHereTextDto(
    val text: String
)

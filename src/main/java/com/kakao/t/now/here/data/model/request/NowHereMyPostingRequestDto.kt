/*
 * The cursor must be passed even though it is nullable; limit defaults to 30.
 */
package com.kakao.t.now.here.data.model.request

data class NowHereMyPostingRequestDto(
    val cursor: String?,
    val limit: Int = 30,
    val type: String
)

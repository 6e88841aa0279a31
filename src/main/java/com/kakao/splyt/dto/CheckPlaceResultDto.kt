/*
 * Place-check response: a status string plus a result that may be null.
 */
package com.kakao.splyt.dto

data class CheckPlaceResultDto(
    val result: Result?,
    val status: String
) {
    data class Result(
        val formatted_address: String,
        val name: String
    )
}

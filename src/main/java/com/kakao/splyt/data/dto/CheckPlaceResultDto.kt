/*
 * Holds a status string and a nullable nested result with address and name.
 */
package com.kakao.splyt.data.dto

data class CheckPlaceResultDto(
    val result: Result?,
    val status: String
) {
    data class Result(
        val formatted_address: String,
        val name: String
    )
}

/*
 * Wraps one place lookup: a status string and an optional result.
 */
package com.kakao.japantaxi.data.remote.model

data class PlaceResult(
    val result: Result?,
    val status: String) {

    data class Result(val formatted_address: String, val name: String)
}

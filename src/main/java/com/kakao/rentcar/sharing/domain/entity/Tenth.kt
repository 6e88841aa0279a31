/*
 * Holds an integer result and two nested string groups (image, original and download), where only
 * Url also adds a path.
 */
package com.kakao.rentcar.sharing.domain.entity

data class Tenth(
    val result: Int,
    val url: Url,
    val https: Https,
) {
    data class Url(
        val image: String,
        val original: String,
        val download: String,
        val path: String,
    )
    data class Https(
        val image: String,
        val original: String,
        val download: String,
    )
}

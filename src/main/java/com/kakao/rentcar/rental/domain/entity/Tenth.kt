/*
 * Plain value holder pairing an integer result with two link sets; only Url carries a path.
 */
package com.kakao.rentcar.rental.domain.entity

data class Tenth(
    val result: Int,
    val url: Url,
    val https: Https
) {
    data class Url(
        val image: String,
        val original: String,
        val download: String,
        val path: String
    )

    data class Https(
        val image: String,
        val original: String,
        val download: String
    )
}

/*
 * Holds an integer result and two groups of image, original and download strings; Url also has a
 * path.
 */
package com.kakao.rentcar.domain.entity

data class Tenth(val result: Int, val url: Url, val https: Https) {
    data class Url(val image: String, val original: String, val download: String, val path: String)
    data class Https(val image: String, val original: String, val download: String)
}

/*
 * Holds an integer result plus two nested groups of image, original and download strings; only the
 * url group also carries a path.
 */
package com.kakao.rentcar.sharing.data.entity

data class TenthVO(
        val result: Int,
        val url: UrlVO,
        val https: HttpsVO
        ) {
    data class UrlVO(
            val image : String,
            val original : String,
            val download : String,
            val path : String

    )

    data class HttpsVO(
            val image : String,
            val original : String,
            val download: String
    )

}

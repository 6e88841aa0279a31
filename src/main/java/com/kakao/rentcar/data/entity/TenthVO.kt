/*
 * Holds a kotlinx.serialization model of a response with a numeric result and two nested link
 * groups, and turns it into the domain Tenth by converting each nested group with its own mapper.
 */
package com.kakao.rentcar.data.entity

import com.kakao.rentcar.domain.entity.Tenth
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails whenever any of these keys is absent.
 */
@Serializable
data class TenthVO(
    @SerialName("result")
    val result: Int,
    @SerialName("url")
    val url: UrlVO,
    @SerialName("https")
    val https: HttpsVO
) {
    @Serializable
    data class UrlVO(
        @SerialName("image")
        val image: String,
        @SerialName("original")
        val original: String,
        @SerialName("download")
        val download: String,
        @SerialName("path")
        val path: String
    ) {
        fun toUrl() = Tenth.Url(
            image = image,
            original = original,
            download = download,
            path = path
        )
    }

    /**
     * Same shape as UrlVO minus path, so its domain counterpart carries three links.
     */
    @Serializable
    data class HttpsVO(
        @SerialName("image")
        val image: String,
        @SerialName("original")
        val original: String,
        @SerialName("download")
        val download: String
    ) {
        fun toHttps() = Tenth.Https(
            image = image,
            original = original,
            download = download
        )
    }

    /**
     * Every value passes through unchanged; only the nested types are rewrapped.
     */
    fun toTenth() = Tenth(
        result = result,
        url = url.toUrl(),
        https = https.toHttps()
    )
}

/*
 * Describes one banner; only description is non-null, and every other field may be null.
 */
package com.kakao.logistics.data.source.remote.model.homebanner

data class HomeBannerDto(
    val name: String?,
    val description: String,
    val key: String?,
    val image: String?,
    val url: String?,
    val bg_color: String?
)

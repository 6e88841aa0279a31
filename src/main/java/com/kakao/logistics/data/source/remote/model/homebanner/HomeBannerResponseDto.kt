/*
 * Wraps a non-null list of HomeBannerDto entries under product_banner.
 */
package com.kakao.logistics.data.source.remote.model.homebanner

data class HomeBannerResponseDto(
    val product_banner: List<HomeBannerDto>,
)

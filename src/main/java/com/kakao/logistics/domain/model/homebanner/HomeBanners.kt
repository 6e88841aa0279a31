/*
 * Domain model of home banners, in which only a banner's description is non-nullable.
 */
package com.kakao.logistics.domain.model.homebanner

data class HomeBanners(
    val productBanner: List<HomeBanner>
) {
    data class HomeBanner(
        val name: String?,
        val description: String,
        val key: String?,
        val image: String?,
        val url: String?,
        val bgColor: String?
    )
}

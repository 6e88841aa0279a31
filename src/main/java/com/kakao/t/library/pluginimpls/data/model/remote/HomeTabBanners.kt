/*
 * Pairs a tab name with its list of HomeBanner entries.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class HomeTabBanners(
    val name: String,
    val banners: List<HomeBanner>
)

/*
 * Wraps the list of tabs, each carrying its own banner list.
 */
package com.kakao.t.library.pluginimpls.data.model.remote

data class HomeTabBannerDTO(
    val tabs: List<HomeTabBanners>
)

/*
 * Groups optional banner content and link data; either may be absent.
 */
package com.kakao.t.library.now.here.support.data.dto

data class NowHereSupportBannerDto(
    val banner: NowHereSupportBannerInfoDto? = null,
    val deeplink: NowHereSupportLinkInfoDto? = null
)

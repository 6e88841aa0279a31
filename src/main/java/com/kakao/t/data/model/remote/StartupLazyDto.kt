/*
 * Remote startup payload: optional top-tab lottie theme and bottom navbar icons.
 */
package com.kakao.t.data.model.remote

data class StartupLazyDto(
    val theme_top_tab_lottie: ThemeLottieDto?,
    val theme_bottom_navbar_icons: List<ThemeIconDto>
)

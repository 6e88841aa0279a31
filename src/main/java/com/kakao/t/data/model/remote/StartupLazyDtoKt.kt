/*
 * Converts the startup DTO into the domain StartupLazy by mapping the optional lottie and each
 * navbar icon.
 */
package com.kakao.t.data.model.remote

import app.error.enumError
import app.home.promo.StartupLazy
import app.home.promo.ThemeIcon
import app.home.promo.ThemeLottie
import app.home.promo.ThemeNavbarTab

fun StartupLazyDto.toStartupLazy(): StartupLazy {
    // Destructuring follows ThemeLottieDto's declared field order; a null lottie stays null.
    val lottie = theme_top_tab_lottie?.let { (id, code, bg_color, lottie_url, still_image_url) ->
        ThemeLottie(
            id,
            code,
            bg_color,
            lottie_url,
            still_image_url
        )
    }
    // Each icon_code is matched against ThemeNavbarTab values, and a code with no match goes to
    // enumError rather than being skipped.
    val list = theme_bottom_navbar_icons.map { (id, icon_code, selected_icon_url, default_icon_url) ->
        ThemeIcon(
            id,
            ThemeNavbarTab.entries.firstOrNull { it.value == icon_code } ?: enumError(icon_code),
            selected_icon_url,
            default_icon_url
        )
    }
    return StartupLazy(lottie, list)
}

/*
 * Home branding variants: a default carrying a badge theme, or a list of branding icons.
 */
package com.kakao.t.presentation.home

import app.badge.BadgeThemeRes
import app.home5.BrandingIcon

sealed class HomeBranding {
  data class Default(val badgeThemeRes: BadgeThemeRes) : HomeBranding()
  data class Branding(val icons: List<BrandingIcon>) : HomeBranding()
}

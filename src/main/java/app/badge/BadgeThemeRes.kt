/*
 * Groups the drawable ids for one theme: an optional profile image and four tab-button icons.
 */
package app.badge

import androidx.annotation.DrawableRes

data class BadgeThemeRes(
    @DrawableRes val profileThemeImageRes: Int?,
    @DrawableRes val homeButtonImageRes: Int,
    @DrawableRes val bizButtonImageRes: Int,
    @DrawableRes val noticeButtonImageRes: Int,
    @DrawableRes val myInfoButtonImageRes: Int,
)

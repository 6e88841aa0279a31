/*
 * Maps a badge theme DTO onto BadgeTheme, copying fields and upper-casing type strings with the
 * root locale before parsing them into enums.
 */
package app.loyalty.badge

import app.badge.BadgeTheme
import app.badge.BadgeThemeType
import app.badge.BadgeType
import java.util.Locale

fun BadgeThemeDto.toBadgeTheme() = BadgeTheme(
    badgeId = badgeId,
    badgeCode = badgeCode,
    badgeType = BadgeType.valueOf(badgeType.uppercase(Locale.ROOT)),
    badgeName = badgeName,
    acquisition = acquisition,
    acquisitionFrom = acquisitionFrom,
    description = description,
    iconPackCode = iconPackCode,
    stickerImageUrl = stickerImageUrl,
    themeIconImageUrl = themeIconImageUrl,
    themeName = themeName,
    themeId =
        iconPackCode
            ?.let {
                // Ordinal of the parsed icon pack, or 0 when iconPackCode is null; an unrecognized
                // code throws from valueOf.
                BadgeThemeType.valueOf(it.uppercase(Locale.ROOT))
            }?.ordinal
            ?: 0,
    badgeThemeType =
        iconPackCode
            ?.let {
                BadgeThemeType.valueOf(it.uppercase(Locale.ROOT))
            } ?: BadgeThemeType.DEFAULT,
)

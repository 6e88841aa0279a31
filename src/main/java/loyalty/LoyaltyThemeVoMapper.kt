/*
 * Converts a BadgeTheme into a LoyaltyThemeVo, copying its identity and image fields and turning
 * the acquisition date text into epoch milliseconds.
 */
package loyalty

import app.badge.BadgeTheme
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * The three flags and themeIconImageRes keep their defaults. A null acquisitionFrom gives 0L. Text
 * the pattern cannot match makes SimpleDateFormat throw ParseException, and the time is read in
 * the device's default time zone.
 */
fun BadgeTheme.toLoyaltyThemeVo() =
    LoyaltyThemeVo(
        themeId = themeId,
        themeName = themeName,
        badgeName = badgeName,
        acquisitionFromTime = acquisitionFrom?.let { SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(it)?.time } ?: 0L,
        themeIconImageUrl = themeIconImageUrl,
        profileThemeImageRes = badgeThemeRes.profileThemeImageRes,
        homeButtonImageRes = badgeThemeRes.homeButtonImageRes,
        bizButtonImageRes = badgeThemeRes.bizButtonImageRes,
        noticeButtonImageRes = badgeThemeRes.noticeButtonImageRes,
        myInfoButtonImageRes = badgeThemeRes.myInfoButtonImageRes
    )

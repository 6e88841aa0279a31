/*
 * Maps a theme id to its drawable set by using the id as an index into the BadgeThemeType
 * constants. It also flattens a set's four button icons into a list.
 */
package app.badge

import com.kakao.taxi.R

/**
 * Any themeId below 0 or above 2 makes entries[themeId] throw IndexOutOfBoundsException, since
 * there are three constants.
 */
fun findBadgeThemeRes(themeId: Int): BadgeThemeRes {
    // themeId is the ordinal of the matching BadgeThemeType
    val badgeThemeType = BadgeThemeType.entries[themeId]

    // The when covers every constant, so adding a BadgeThemeType constant needs a new branch here
    // before this compiles.
    val badgeThemeRes: BadgeThemeRes = when (badgeThemeType) {
        // Only this default theme has no profile image, so profileThemeImageRes is null here and
        // non-null in the other branches.
        BadgeThemeType.DEFAULT -> BadgeThemeRes(
            profileThemeImageRes = null,
            homeButtonImageRes = R.drawable.loyalty_ico_24_home,
            bizButtonImageRes = R.drawable.loyalty_ico_24_business,
            noticeButtonImageRes = R.drawable.loyalty_ico_history,
            myInfoButtonImageRes = R.drawable.loyalty_ico_24_profile
        )

        // For example, themeId 1 lands here because HELLO_RYAN is the second constant.
        BadgeThemeType.HELLO_RYAN -> BadgeThemeRes(
            profileThemeImageRes = R.drawable.img_104_profile_theme2,
            homeButtonImageRes = R.drawable.tabbaricon01,
            bizButtonImageRes = R.drawable.tabbaricon02,
            noticeButtonImageRes = R.drawable.tabbaricon03,
            myInfoButtonImageRes = R.drawable.tabbaricon04
        )

        BadgeThemeType.LIFE_OF_CHUNSIK -> BadgeThemeRes(
            profileThemeImageRes = R.drawable.img_104_profile_theme1,
            homeButtonImageRes = R.drawable.tabbaricon_1_01,
            bizButtonImageRes = R.drawable.tabbaricon_1_02,
            noticeButtonImageRes = R.drawable.tabbaricon_1_03,
            myInfoButtonImageRes = R.drawable.tabbaricon_1_04
        )
    }
    return badgeThemeRes
}

/**
 * The list order is fixed as home, biz, notice, my-info, and the profile image is left out.
 */
fun BadgeThemeRes.toIconResources(): List<Int> {
    return listOf(
        homeButtonImageRes,
        bizButtonImageRes,
        noticeButtonImageRes,
        myInfoButtonImageRes
    )
}

/*
 * Maps each notification message kind to an icon drawable and a Korean accessibility label.
 * Loyalty messages choose their icon by image code, and codes not listed fall back to the bell
 * icon used for ad messages.
 */
package app.home.notification

import app.notice.Message2
import app.res2.DrawableResources as HomeDrawableResources
import app.resources8.DrawableResources as CommonDrawableResources

fun Message2.toNotificationIcon(): NotificationIcon {
    // As an expression, this when must cover every subtype it matches, so adding a Message2
    // subtype needs a new branch here.
    return when (this) {
        is Message2.AdModel -> {
            NotificationIcon(resId = HomeDrawableResources.img_24_bell_on, contentDescription = "종 모양")
        }
        is Message2.InfoModel -> {
            NotificationIcon(resId = HomeDrawableResources.ic_24_talk_red, contentDescription = "말풍선 모양")
        }
        is Message2.FamilyModel -> {
            // Unlike the other branches, this icon comes from the common resource module rather
            // than the home one.
            NotificationIcon(resId = CommonDrawableResources.img_24_group_blue, contentDescription = "가족 모양")
        }
        is Message2.LoyaltyModel -> {
            when (this.iconImageCode) {
                Message2.ImageCode.BADGE_COMMON -> {
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_my_badge,
                        contentDescription = "배지"
                    )
                }
                Message2.ImageCode.GRADE_VIP -> {
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_grade_vip,
                        contentDescription = "VIP 배지"
                    )
                }
                Message2.ImageCode.GRADE_GOLD -> {
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_grade_gold,
                        contentDescription = "골드 배지"
                    )
                }
                Message2.ImageCode.GRADE_SILVER -> {
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_grade_silver,
                        contentDescription = "실버 배지"
                    )
                }
                Message2.ImageCode.GRADE_BRONZE -> {
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_grade_bronze,
                        contentDescription = "브론즈 배지"
                    )
                }
                Message2.ImageCode.GRADE_FAMILY -> {
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_grade_family,
                        contentDescription = "패밀리 배지"
                    )
                }
                else -> {
                    // Any code not listed above, for example one added later, gets the same bell
                    // icon and label as ad messages.
                    NotificationIcon(
                        resId = HomeDrawableResources.img_24_bell_on,
                        contentDescription = "종 모양"
                    )
                }
            }
        }
        is Message2.NowHereModel -> {
            NotificationIcon(resId = HomeDrawableResources.img_24_issue, contentDescription = "지금 여기")
        }
    }
}

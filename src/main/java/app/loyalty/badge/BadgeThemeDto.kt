/*
 * Maps a badge's JSON record with snake_case keys onto Kotlin properties through kotlinx
 * serialization, holding the badge's identity, acquisition flag and theme imagery together.
 */
package app.loyalty.badge

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Fields with a null default may be absent from the input; every other field is required, so
 * decoding fails when one is missing.
 */
@Serializable
data class BadgeThemeDto(
    @SerialName("badge_id")
    val badgeId: Int,
    @SerialName("badge_code")
    val badgeCode: String,
    @SerialName("badge_type")
    val badgeType: String,
    @SerialName("badge_name")
    val badgeName: String,
    val acquisition: Boolean,
    @SerialName("acquisition_from")
    val acquisitionFrom: String? = null,
    val description: String,
    @SerialName("icon_pack_code")
    val iconPackCode: String? = null,
    @SerialName("sticker_image_url")
    val stickerImageUrl: String? = null,
    @SerialName("theme_icon_image_url")
    val themeIconImageUrl: String? = null,
    @SerialName("theme_name")
    val themeName: String,
)

/*
 * Converts catalog category data between the network DTOs and the app's display models, in both
 * directions. Most snake_case DTO fields are copied one to one into camelCase model fields, but a
 * few values are derived: landing and profile types are looked up in enums, missing tabs become an
 * empty list, and the advertisement field becomes a Boolean. Sections are built by first mapping
 * each nested category and then wrapping the results. The reverse mappers rebuild DTOs from the
 * models, and some derived values do not survive the round trip.
 */
package catalog.category

import app.displaycategory.DisplayCategory
import app.displaycategory.SectionCategory
import app.displaycategory.TabInfo
import app.displaycategory.VerticalPopup
import com.kakao.t.library.catalog.data.model.DisplayCategoryDto
import com.kakao.t.library.catalog.data.model.SectionCategoryDto
import com.kakao.t.library.catalog.data.model.TabCategoryDTO
import com.kakao.t.library.catalog.data.model.TabInfoDto
import com.kakao.t.library.catalog.data.model.VerticalPopupDto

private fun DisplayCategoryDto.BadgeInfoDto.toBadgeInfo(): DisplayCategory.BadgeInfo {
    return DisplayCategory.BadgeInfo(
        message = message,
        type = type
    )
}

private fun DisplayCategoryDto.LandingTypeInfoDto.toLandingTypeInfo(): DisplayCategory.LandingTypeInfo {
    return DisplayCategory.LandingTypeInfo(
        title = title,
        url = url,
        noTitle = no_title,
        webUrl = web_url,
        fallbackAndUrl = fallback_and_url
    )
}

/**
 * Landing type is matched on each entry's value and falls back to UNKNOWN when nothing matches.
 * Profile type is matched on the enum name and becomes null instead. Any non-null
 * advertisement_type, whatever its text, sets isAdvertisement to true.
 */
internal fun DisplayCategoryDto.toDisplayCategory(): DisplayCategory =
    DisplayCategory(
        landingType = DisplayCategory.LandingType.entries.firstOrNull { it.value == landing_type }
            ?: DisplayCategory.LandingType.UNKNOWN,
        landingTypeInfo = landing_type_info?.toLandingTypeInfo(),
        displayCategoryName = display_category_name,
        image = image,
        animationImage = animation_image,
        agreed = agreed,
        code = code,
        id = id,
        profileType = DisplayCategory.ProfileType.entries.firstOrNull { it.name == profile_type },
        badge = badge,
        maxOrderCount = max_order_count,
        tabs = tabs ?: listOf(),
        badgeString = badge_string,
        badgeInfo = badge_info?.toBadgeInfo(),
        name = name,
        isAdvertisement = advertisement_type != null,
        analyticsName = analytics_name,
    )

/**
 * Takes the already converted categories as a parameter, so the DTO's own categories list is not
 * read here; toSectionCategories supplies it.
 */
internal fun SectionCategoryDto.toSectionCategory(categories: List<DisplayCategory>): SectionCategory = SectionCategory(
    id = id,
    code = code,
    title = title,
    subtitle = subtitle,
    landingUrl = landing_url,
    categories = categories
)

internal fun TabInfoDto.toTabInfoModel(): TabInfo {
    return TabInfo(
        id = id,
        code = code,
        name = name,
        showNew = showNew,
        bizboardKey = bizboardKey,
        revision = revision,
        tooltipMessage = tooltipMessage,
        tooltipImage = tooltipImage
    )
}

/**
 * When analytics_id is null, the popup is reported under its own vertical_popup_id.
 */
internal fun VerticalPopupDto.toVerticalPopup(): VerticalPopup {
    return VerticalPopup(
        categoryId = category_id,
        verticalPopupId = vertical_popup_id,
        popupImageUrl = popup_image_url,
        popupLandingUrl = popup_landing_url,
        kakaolinkText = kakaolink_text,
        kakaolinkUrl = kakaolink_url,
        analyticsId = analytics_id ?: vertical_popup_id,
        popupExposeType = popup_expose_type
    )
}

/**
 * Each section's nested category DTOs are mapped first, and the resulting list is handed to
 * toSectionCategory.
 */
internal fun List<SectionCategoryDto>.toSectionCategories(): List<SectionCategory> = map {
    it.toSectionCategory(it.categories.map { it.toDisplayCategory() })
}

/**
 * Reverse of toDisplayCategory, but lossy: an advertisement of any original type is written back
 * as the fixed text normal. An unmatched landing type goes out as the UNKNOWN entry's value, and
 * an unmatched profile type goes out as null.
 */
internal fun DisplayCategory.toDisplayCategoryDto(): DisplayCategoryDto =
    DisplayCategoryDto(
        landing_type = this.landingType.value,
        landing_type_info = this.landingTypeInfo?.let { DisplayCategoryDto.LandingTypeInfoDto(it) },
        display_category_name = displayCategoryName,
        image = image,
        animation_image = animationImage,
        agreed = agreed,
        code = code,
        id = id,
        profile_type = profileType?.name,
        badge = badge,
        max_order_count = maxOrderCount,
        tabs = tabs,
        badge_string = badgeString,
        badge_info = badgeInfo?.let { DisplayCategoryDto.BadgeInfoDto(it) },
        name = name,
        advertisement_type = if (isAdvertisement) "normal" else null,
        analytics_name = analyticsName
    )

internal fun SectionCategory.toSectionCategoryDto(): SectionCategoryDto = SectionCategoryDto(
    id = this.id,
    code = this.code,
    categories = this.categories.map { it.toDisplayCategoryDto() },
    title = this.title,
    subtitle = this.subtitle,
    landing_url = this.landingUrl
)

internal fun TabInfo.toTabInfoDto(): TabInfoDto {
    return TabInfoDto(
        id = id,
        code = code,
        name = name,
        showNew = showNew,
        bizboardKey = bizboardKey,
        revision = revision,
        tooltipMessage = tooltipMessage,
        tooltipImage = tooltipImage
    )
}

/**
 * Builds the same TabInfo model as toTabInfoModel, but from the tab DTO whose fields use
 * snake_case names.
 */
internal fun TabCategoryDTO.tabCategoryToTabInfoModel(): TabInfo {
    return TabInfo(
        id = id,
        code = code,
        name = name,
        showNew = show_new,
        bizboardKey = bizboard_key,
        revision = revision,
        tooltipMessage = tooltip_message,
        tooltipImage = tooltip_image
    )
}

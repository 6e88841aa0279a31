/*
 * Holds a display category as a Serializable data class whose fields keep snake_case names. Its
 * nested landing and badge records can be built from the matching DisplayCategory domain types.
 * Only the nested types have copy constructors here; the outer record is built through its primary
 * constructor.
 */
package com.kakao.t.library.catalog.data.model

import app.displaycategory.DisplayCategory
import java.io.Serializable

/**
 * The trailing parameters have defaults, so callers may omit them; tabs defaults to an empty list
 * yet still accepts null.
 */
data class DisplayCategoryDto(
    val landing_type: String,
    val landing_type_info: LandingTypeInfoDto?,
    val display_category_name: String,
    val image: String,
    val animation_image: String?,
    val agreed: Boolean,
    val code: String,
    val id: Int,
    val profile_type: String?,
    val badge: String?,
    val max_order_count : Int,
    val tabs: List<Int>? = emptyList(),
    val badge_string: String? = null,
    val badge_info: BadgeInfoDto? = null,
    val name: String? = null,
    val advertisement_type: String? = null,
    val analytics_name: String? = null,
) : Serializable {

    data class LandingTypeInfoDto(
        val title: String?,
        val url: String,
        val no_title: Boolean?,
        val web_url: String?,
        val fallback_and_url: String?,
    ) : Serializable {
        /**
         * Copies each domain field into its snake_case property.
         */
        constructor(info: DisplayCategory.LandingTypeInfo) : this(
            title = info.title,
            url = info.url,
            no_title = info.noTitle,
            web_url = info.webUrl,
            fallback_and_url = info.fallbackAndUrl
        )
    }

    data class BadgeInfoDto(
        val message: String,
        val type: String,
    ) : Serializable {
        constructor(info: DisplayCategory.BadgeInfo) : this(
            message = info.message,
            type = info.type
        )
    }

}

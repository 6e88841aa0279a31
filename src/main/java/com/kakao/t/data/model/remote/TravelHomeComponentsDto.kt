/*
 * Holds the remote data for a travel home screen as plain data classes with no logic: a badge map
 * plus a list of components, each of which may nest contents, banners or notices. Nullability
 * marks which values a component may leave out.
 */
package com.kakao.t.data.model.remote

/**
 * Both properties default to empty collections, so an instance built without arguments has no
 * badges and no components rather than nulls.
 */
data class TravelHomeComponentsDto(
    val badges: Map<String, String> = mapOf(),
    val components: List<ComponentDto> = listOf()
) {
    /**
     * Each of contents, banners and notices is nullable, so a consumer must handle null as well as
     * an empty list.
     */
    data class ComponentDto(
        val id: Long,
        val type: String,
        val display_order: Long,
        val title: String?,
        val title_color: String?,
        val sub_title: String?,
        val sub_title_color: String?,
        val background_color: String?,
        val image_url: String?,
        val landing_link: String?,
        val landing_link_type: String?,
        val top_margin: Boolean?,
        val bottom_margin: Boolean?,
        val bottom_line: Boolean?,
        val contents: List<ContentDto>?,
        val banners: List<BannerDto>?,
        val notices: List<NoticeDto>?
    ) {
        /**
         * The type property above stays a raw String, so any value fits; this enum lists nine
         * constants that string can be compared against by name.
         */
        enum class Type {
            TRAVEL_BIG_BANNER, TRAVEL_NOTICE, CATALOG, COM_BANNER_NOTI,
            TRAVEL_SMALL_BANNER, QUICK_SQUARE, LIST_SWIPE, LIST_TILE, LIST_VERTICAL
        }

        data class NoticeDto(
            val id: Long,
            val title: String,
            val is_new: Boolean,
            val labels: String,
            val created_at: String,
            val created_on: String,
            val fixed_top_order: Boolean,
            val tab_type: Long,
        )

        /**
         * Only img_link_url and img_link_url_type are nullable here; several colors and the wide
         * image have dark_ counterparts.
         */
        data class BannerDto(
            val id: Long,
            val order: Long,
            val product_name: String,
            val product_name_color: String,
            val title_wide: String,
            val title_color: String,
            val main_highlight_color: String,
            val image_url_wide: String,
            val sub_title: String,
            val sub_title_color: String,
            val bg_color: String,
            val dark_image_url: String,
            val dark_sub_title_color: String,
            val dark_title_color: String,
            val dark_main_highlight_color: String,
            val dark_bg_color: String,
            val img_link_url: String?,
            val img_link_url_type: String?,
            val start_at: String,
            val end_at: String,
            val video_url: String
        )

        /**
         * Unlike ComponentDto, title, image_url and both landing fields are non-null here, while
         * price, origin_price and discount_rate are separate nullable Longs, each with its own
         * optional color.
         */
        data class ContentDto(
            val id: Long,
            val title: String,
            val title_color: String?,
            val sub_title: String?,
            val sub_title_color: String?,
            val background_color: String?,
            val image_url: String,
            val landing_link: String,
            val landing_link_type: String,
            val price: Long?,
            val price_color: String?,
            val origin_price: Long?,
            val origin_price_color: String?,
            val discount_rate: Long?,
            val discount_rate_color: String?,
            val badge1: String?,
            val badge2: String?,
            val displayOrder: Long,
            val valid_days_left: Long?,
            val valid_date_color: String?,
            val valid_date_bg_color: String?
        )
    }
}

/*
 * Serializable display category. Its raw landing_type string is resolved to an enum, and its
 * optional landing details and profile type are kept alongside.
 */
package com.kakao.t.library.catalog.repository.model

import java.io.Serializable

data class DisplayCategory(
        val landing_type: String,
        val landing_type_info: LandingTypeInfo?,
        val display_category_name: String,
        val image: String,
        val animation_image: String?,
        val agreed: Boolean,
        val code: String,
        val id: Int,
        val profile_type: ProfileType?,
        val badge: String?,
        // 카테고리별 최대 주문가능 수량
        val max_order_count: Int
) : Serializable {
    /**
     * Recomputed on every read by matching landing_type against each constant's value string, not
     * its name. For example, "PRODUCT" matches nothing and gives UNKNOWN.
     */
    val landingType: LandingType
        get() = LandingType.values().firstOrNull { it.value == this.landing_type }
        ?: LandingType.UNKNOWN

    enum class LandingType(val value: String) {
        /**
         * The constant name and its wire value differ here.
         */
        PRODUCT("PRODUCTION"),
        WEBVIEW("WEBVIEW"),
        WEBBROWSER("WEBBROWSER"),
        UNKNOWN("UNKNOWN")
    }

    data class LandingTypeInfo(
            val title: String?,
            val url: String,
            val no_title: Boolean?
    ) : Serializable

    enum class ProfileType {
        PERSONAL,
        BUSINESS
    }
}

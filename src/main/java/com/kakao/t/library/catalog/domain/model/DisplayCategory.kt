/*
 * Models one category entry for display and works out where selecting it should lead.
 * LandingTypeInfo.getUriAndOpenType tries three targets in a fixed order: the primary url as a
 * scheme, then an in-app webview url, then a fallback scheme. It returns null when none applies.
 * The caller supplies canHandleUri, so this code never checks what a uri can open.
 * getShortCutUriAndOpenType applies only to shortcut entries and falls back to a code-to-uri table
 * when no landing info is present.
 */
package com.kakao.t.library.catalog.domain.model

import java.io.Serializable

data class DisplayCategory(
    val landingType: LandingType,
    val landingTypeInfo: LandingTypeInfo?,
    val displayCategoryName: String,
    val image: String,
    val animationImage: String?,
    val agreed: Boolean,
    val code: String,
    val id: Int,
    val profileType: ProfileType?,
    val badge: String?,
    val maxOrderCount: Int,
    val categoryId: Int,
    val tabs: List<Int> = emptyList(),
    val badgeString: String? = null,
    val badgeInfo: BadgeInfo? = null,
    val name: String? = null,
    val isAdvertisement: Boolean = false,
) : Serializable {
    enum class ProfileType {
        PERSONAL, BUSINESS
    }

    /**
     * value holds the string form of each type, and PRODUCT maps to "PRODUCTION" rather than its
     * own name.
     */
    enum class LandingType(val value: String) {
        PRODUCT("PRODUCTION"),
        WEBVIEW("WEBVIEW"),
        WEBBROWSER("WEBBROWSER"),
        SHORTCUT("SHORTCUT"),
        UNKNOWN("UNKNOWN")
    }

    data class LandingTypeInfo(
        val title: String?,
        val url: String,
        val noTitle: Boolean?,
        val webUrl: String?,
        val fallbackAndUrl: String?
    ) : Serializable {
        fun getUriAndOpenType(canHandleUri: (String) -> Boolean): UriAndOpenType? {
            return when {
                canHandleUri(url) -> UriAndOpenType.Scheme(url)
                // webUrl is used without passing it to canHandleUri, and a null noTitle becomes
                // false. For example, an unhandled url with a webUrl set gives InternalWebview
                // even if fallbackAndUrl could be handled.
                webUrl != null -> UriAndOpenType.InternalWebview(
                    uri = webUrl,
                    noTitle = noTitle ?: false
                )
                // The fallback is only reached when url cannot be handled and webUrl is null.
                fallbackAndUrl != null && canHandleUri(fallbackAndUrl) ->
                    UriAndOpenType.Scheme(fallbackAndUrl)
                else -> return null
            }
        }
    }

    data class BadgeInfo(val message: String, val type: String) : Serializable

    sealed interface UriAndOpenType {
        data class Scheme(
            val uri: String
        ) : UriAndOpenType

        data class InternalWebview(
            val uri: String,
            val noTitle: Boolean,
        ) : UriAndOpenType
    }

    /**
     * Resolves a shortcut category's target, from its landing info if present,
     * otherwise from the given shortcut code table.
     */
    fun getShortCutUriAndOpenType(
        canHandleUri: (String) -> Boolean,
        shortcutCodes: Map<String, String>
    ): UriAndOpenType? {
        // Throws IllegalArgumentException for any other landing type.
        require(landingType == LandingType.SHORTCUT)

        return when {
            // If landing info exists, the code table is skipped even when that info resolves to
            // null.
            landingTypeInfo != null -> landingTypeInfo.getUriAndOpenType(canHandleUri)
            else -> shortcutCodes[code]?.let(UriAndOpenType::Scheme)
        }
    }
}

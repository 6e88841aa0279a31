/*
 * Models a serializable display category and works out where tapping it should lead.
 * LandingTypeInfo picks a uri and how to open it, using a caller-supplied check of which uris the
 * app can handle. getShortCutUriAndOpenType uses that result for shortcut categories, or else
 * looks up the category code in a supplied map.
 */
package app.displaycategory

import java.io.Serializable

data class DisplayCategory(
        val landingType: LandingType,
        val landingTypeInfo: LandingTypeInfo?,
        val displayCategoryName: String,
        val image: String,
        val animationImage: String?,
        /**
         * 동의 유무
         */
        val agreed: Boolean,
        val code: String,
        val id: Int,
        val profileType: ProfileType?,
        val badge: String?,
        val maxOrderCount: Int,
        val tabs: List<Int> = emptyList(),
        val badgeString: String? = null,
        val badgeInfo: BadgeInfo? = null,
        val name: String? = null,
        val isAdvertisement: Boolean = false,
        val analyticsName: String? = null
) : Serializable {

    /** The code whose agreement must be given before the service opens; null once agreed. */
    val requiredAgreementCode: String?
        get() = if (agreed) null else code

    data class BadgeInfo(
            val message: String,
            val type: String
    ) : Serializable

    enum class ProfileType {
        PERSONAL, // 개인
        BUSINESS // 사업자
    }

    data class LandingTypeInfo(
            val title: String?,
            val url: String,
            val noTitle: Boolean?,
            val webUrl: String?,
            val fallbackAndUrl: String?
    ) : Serializable {
        /**
         * url을 처리할 수 있으면 url, 아니면 webUrl을 웹뷰로, 그 외에는 fallbackAndUrl 순으로 사용
         */
        fun getUriAndOpenType(canHandleUri: (String) -> Boolean): UriAndOpenType? = when {
            // canHandleUri is tried on url first and may be tried again on fallbackAndUrl, but
            // webUrl is used without the check. For example, if url is unhandled, webUrl is null
            // and fallbackAndUrl is handled, the result is Scheme(fallbackAndUrl).
            canHandleUri(url) -> UriAndOpenType.Scheme(uri = url)
            webUrl != null -> UriAndOpenType.InternalWebview(
                    uri = webUrl,
                    noTitle = noTitle ?: false
            )
            fallbackAndUrl != null && canHandleUri(fallbackAndUrl) -> UriAndOpenType.Scheme(uri = fallbackAndUrl)
            else -> null
        }
    }

    enum class LandingType(val value: String) {
        /**
         * The value "PRODUCTION" differs from the constant's name, so code mapping strings to
         * constants must use value, not name.
         */
        PRODUCT("PRODUCTION"),
        WEBVIEW("WEBVIEW"),
        WEBBROWSER("WEBBROWSER"),
        SHORTCUT("SHORTCUT"),
        UNKNOWN("UNKNOWN")
    }

    sealed interface UriAndOpenType {
        val uri: String

        data class Scheme(override val uri: String) : UriAndOpenType
        data class InternalWebview(override val uri: String, val noTitle: Boolean) : UriAndOpenType
    }

    fun getShortCutUriAndOpenType(
            canHandleUri: (String) -> Boolean,
            shortcutCodes: Map<String, String>): UriAndOpenType? {
        // Any other landing type throws IllegalArgumentException, so callers must check the type
        // first.
        require(landingType == LandingType.SHORTCUT)
        // landingTypeInfo가 있으면 그 결과만 사용
        landingTypeInfo?.let { return it.getUriAndOpenType(canHandleUri) }
        // A code with no entry in shortcutCodes gives null.
        return shortcutCodes[code]?.let {UriAndOpenType.Scheme(it)}
    }
}

/*
 * Value holder for the web, mobile and per-platform parameter fields that NorlaRio copies into a
 * Kakao share link.
 */
package app.norlario

data class LinkContent(
    val webUrl: String? = null,
    val mobileUrl: String? = null,
    val androidParams: Map<String, String>? = null,
    val iosParams: Map<String, String>? = null
) {
    override fun toString() =
        "Link(webUrl=$webUrl, mobileUrl=$mobileUrl, androidParams=$androidParams, iosParams=$iosParams)"
}

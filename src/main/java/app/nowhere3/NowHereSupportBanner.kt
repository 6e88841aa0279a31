/*
 * Pairs optional display and link data; the banner can show only when both are non-null.
 */
package app.nowhere3

data class NowHereSupportBanner(
    val display: NowHereSupportBannerInfo?,
    val link: NowHereSupportLinkInfo?,
) {
    fun canShowBanner(): Boolean {
        return display != null && link != null
    }
}

/*
 * Holds banner content: a required title plus optional feeds, identifiers and place names, with
 * feeds defaulting to empty.
 */
package app.nowhere3

data class NowHereSupportBannerInfo(
    val feeds: List<NowHereSupportFeed> = emptyList(),
    val callId: String? = null,
    val productCode: String? = null,
    val title: String,
    val subTitle: String? = null,
    val regionName: String? = null,
    val poiName: String? = null,
)

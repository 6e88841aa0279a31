/*
 * Event banner with optional styled texts, image, link type and video; only id, bgColor and
 * landingUrl lack defaults.
 */
package app.home.promotion

data class PromotionEventBanner(
    val id: Long,
    val title: String? = null,
    val titleColor: String? = null,
    val imageUrl: String? = null,
    val bgColor: String,
    val subTitle: String? = null,
    val subTitleColor: String? = null,
    val landingUrl: String,
    val imgLinkUrlType: LinkUrlType2? = null,
    val videoUrl: String? = null,
) {
    /**
     * True only if videoUrl has a non-whitespace character; null, empty or blank means not a
     * video.
     */
    val isVideoBanner: Boolean
        get() = !videoUrl.isNullOrBlank()
}

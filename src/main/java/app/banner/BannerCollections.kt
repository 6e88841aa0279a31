/*
 * Groups the banners for one screen code and one banner type.
 */
package app.banner

data class BannerCollections(
    val screenCode: String,
    val bannerType: String,
    val banners: List<Banner>,
)
